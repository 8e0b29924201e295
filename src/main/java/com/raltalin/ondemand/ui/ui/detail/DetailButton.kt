/*
 * Draws the action buttons on a content detail screen, each an icon stacked over a caption inside
 * a fixed-size clickable area. DetailButtonsRow chooses which buttons appear from its flags and
 * hands each one its caller-supplied action. DetailFavButton picks the icon from the favourite
 * flag and then delegates to DetailButton. No state is held here, so every change in what is shown
 * comes from the arguments.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * The content description is built from the title, so a title of "Share" is announced as "Share
 * Button"; the icon size comes from DetailButtonTokens.
 */
@Composable
fun DetailButton(
    title: String,
    @DrawableRes resourceId: Int,
    clickAction: () -> Unit,
) {
    IconButton(
        onClick = clickAction,
        Modifier.size(DetailButtonTokens.DetailButtonSize)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(resourceId),
                contentDescription = "$title Button",
                modifier = Modifier
                    .size(DetailButtonTokens.iconSize()),
                contentScale = ContentScale.Fit,
            )

            // Fixed 6.dp gap separating the icon from its caption.
            Spacer(modifier = Modifier.size(6.dp))

            Text(
                text = title,
                letterSpacing = 0.1.sp,
                textAlign = TextAlign.Center,
                style = PlatformTypography.detailsButtonTypography().button
            )
        }
    }
}

/**
 * Renders the trailer button with a no-op click for the design preview.
 */
@Composable
@Preview
fun DetailButton_Preview() {
    DetailButton(
        title = stringResource(id = R.string.watch_trailer_1),
        resourceId = R.drawable.ic_play_trailer,
        clickAction = {},
    )
}

@Composable
fun DetailButtonsRow(
    hasTrailer: Boolean,
    shouldShowFavButton: Boolean,
    isFavourite: Boolean,
    playTrailerAction: () -> Unit,
    favAction: () -> Unit,
    shareAction: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer is emitted only together with the trailer button, so without a trailer no
        // extra gap leads the row.
        if (hasTrailer) {
            DetailButton(
                title = stringResource(id = R.string.watch_trailer_1),
                resourceId = R.drawable.ic_play_trailer,
                clickAction = { playTrailerAction() }
            )
            Spacer(modifier = Modifier.size(DetailButtonTokens.BottomPaddingToText))
        }

        if (shouldShowFavButton) {
            DetailFavButton(isFavourite, { favAction() })
        }

        // Share is always shown; with both flags false the row holds only this button.
        DetailButton(
            title = stringResource(id = R.string.share),
            resourceId = R.drawable.ic_share,
            clickAction = { shareAction() }
        )
    }
}

@Composable
fun DetailFavButton(
    isFavourite: Boolean,
    clickAction: () -> Unit,
) {
    // The icon follows isFavourite as passed in, so after a click it changes only once the caller
    // supplies the new value.
    val favouriteResourceId = if (isFavourite) {
        R.drawable.ic_favourite_border_filled
    } else {
        R.drawable.ic_favourite_border
    }

    DetailButton(
        title = stringResource(id = R.string.favourite),
        resourceId = favouriteResourceId,
        clickAction = { clickAction() }
    )
}
