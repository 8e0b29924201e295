/*
 * Draws a card's footer row: a title with an optional one-line subtitle on the left, and an
 * optional overflow icon on the right that runs a callback supplied by the caller when tapped. The
 * row's height cap comes from CardChinTokens, so it differs between tablet and phone. The text
 * column takes whatever width the icon leaves.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

@Composable
fun CardChin(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    shouldShowMoreButton: Boolean = true,
    moreAction: (() -> Unit)? = null
) {
    // Padding is applied before heightIn, so the cap limits only the content. On a phone the row
    // can reach 64dp plus 4dp above and below, which is 72dp in all.
    Row(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .padding(vertical = 4.dp)
            .heightIn(max = CardChinTokens.ChinHeight()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is drawn inside this branch, whether or not a subtitle is given.
        // An empty subtitle still shows the title.
        if (subtitle != null || title.isNotEmpty()) {
            // weight(1f) lets the column fill the row's spare width, which pushes the icon to the
            // far end.
            Column(
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.Start)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A long title wraps to a second line and is then cut off with an ellipsis, all
                // within the row's capped height.
                Text(
                    text = title,
                    color = Color.White,
                    style = PlatformTypography.pageTypography().h3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    letterSpacing = 0.44.sp
                )

                // Both null and empty subtitles are skipped here. The null check also lets
                // subtitle be used as a non-null String below.
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        color = colorResource(R.color.text_secondary),
                        style = PlatformTypography.pageTypography().subtitle1,
                        letterSpacing = 0.4.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // The icon needs a callback as well as the flag. Because the flag defaults to true,
        // passing only moreAction is enough to show it.
        if (moreAction != null && shouldShowMoreButton) {
            Icon(
                imageVector = Icons.Rounded.MoreVert,
                contentDescription = "Item options",
                tint = Color.White,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(dimensionResource(id = R.dimen.chin_more_icon_width))
                    .clickable { moreAction() },
            )
        }
    }
}

/**
 * No moreAction is passed, so the preview shows no icon even though shouldShowMoreButton is true.
 */
@Composable
@Preview(name = "chin")
fun CardChin_Preview() {
    CardChin(
        title = "Insight",
        subtitle = "News and current affairs",
        shouldShowMoreButton = true
    )
}
