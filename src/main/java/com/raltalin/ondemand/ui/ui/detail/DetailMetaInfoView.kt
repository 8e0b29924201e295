/*
 * Renders the metadata block of a detail screen in Compose: an optional genre heading, a row of
 * meta text with language and year, classification and caption badges, an announcement line and an
 * expiry message. DetailMetaInfoView reads its available width through BoxWithConstraints and
 * decides whether the badges fit at the end of the meta row or need a row of their own below it.
 * Both placements go through ClassificationCaptionView. Spacing and sizes come from
 * DetailMetaInfoTokens, and text styles come from PlatformTypography.
 */
package com.raltalin.ondemand.ui.ui.detail

import android.annotation.SuppressLint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

import composeUI.ClassificationView

/**
 * Emits its children straight into the caller's layout scope with no container of its own, so they
 * line up inside whichever Row calls it; with no classification and no captions it draws nothing.
 */
@Composable
fun ClassificationCaptionView(
    classification: String?,
    hasCaptions: Boolean,
    isContextMenu: Boolean
) {
    // A null, empty or whitespace-only classification adds neither the badge nor its leading
    // spacer.
    if (!classification.isNullOrBlank()) {
        // add some space between meta and classification
        Spacer(Modifier.size(DetailMetaInfoTokens.Padding))

        ClassificationView(classification)
    }

    if (hasCaptions) {
        // Only the caption spacer depends on isContextMenu; the classification spacer above is
        // added in both modes.
        if (!isContextMenu) {
            // add some space between meta and caption
            Spacer(Modifier.size(DetailMetaInfoTokens.Padding))
        }

        // In context-menu mode the icon uses a fixed 22 by 13 dp size instead of the token sizes,
        // and FillBounds stretches the drawable to exactly those bounds, even if that distorts its
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.ic_cc),
            contentDescription = "Has Caption",
            modifier = Modifier.size(
                if (isContextMenu) 22.dp else DetailMetaInfoTokens.CaptionButtonWidth,
                if (isContextMenu) 13.dp else DetailMetaInfoTokens.CaptionButtonHeight
            ),
            contentScale = ContentScale.FillBounds
        )
    }
}

@SuppressLint("ResourceType")
@Composable
fun DetailMetaInfoView(
    title: String,
    firstGenre: String?,
    metaContent: String,
    firstLanguage: String?,
    year: String?,
    classification: String?,
    hasCaptions: Boolean,
    expiryText: String,
    isMovie: Boolean,
    announcementText: String,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // The comparison is strict, so a max width exactly equal to the expected classification
        // width counts as too narrow and sends the badges to the separate row below.
        val widthAvailable = maxWidth > DetailMetaInfoTokens.ExpectedClassificationWidth
        Column(
            modifier = Modifier
                .fillMaxWidth(0.99f)
                .padding(horizontal = DetailMetaInfoTokens.DetailMetaInfoPadding()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The genre heading is optional, but the spacer after it is always added, so the meta
            // row keeps the same top gap even without a genre.
            firstGenre?.let { genreText ->
                Text(
                    text = genreText,
                    modifier = Modifier.padding(top = 0.dp),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.44.sp,
                    style = PlatformTypography.detailsTypography().h2
                )
            }

            Spacer(Modifier.size(DetailMetaInfoTokens.Padding))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = metaContent,
                    letterSpacing = DetailMetaInfoTokens.MetaInfoLetterSpacing,
                    style = PlatformTypography.detailsTypography().h3
                )

                // Kotlin's equals on a nullable receiver returns false for null instead of
                // throwing, and the null check that follows smart-casts firstLanguage to String
                // for the Text. The language is hidden when it is null or exactly "Undetermined",
                // and the match is case-sensitive.
                if (!firstLanguage.equals("Undetermined") && firstLanguage != null)
                {
                    // add some space between meta with language
                    Spacer(Modifier.size(DetailMetaInfoTokens.Padding))

                    Text(
                        text = firstLanguage,
                        letterSpacing = DetailMetaInfoTokens.MetaInfoLetterSpacing,
                        textAlign = TextAlign.Center,
                        style = PlatformTypography.detailsTypography().h3
                    )
                }

                // Only null hides the year, so a blank year still adds its spacer and an
                // empty-looking Text.
                year?.let {
                    // add some space between meta  with year
                    Spacer(Modifier.size(DetailMetaInfoTokens.Padding))

                    Text(
                        text = it,
                        letterSpacing = DetailMetaInfoTokens.MetaInfoLetterSpacing,
                        textAlign = TextAlign.Center,
                        style = PlatformTypography.detailsTypography().h3
                    )
                }

                if (widthAvailable) {
                    ClassificationCaptionView(classification, hasCaptions, false)
                }

            }

            // This is the complement of the check inside the Row, so exactly one of the two calls
            // runs in each composition. The spacer here is added even when neither badge will be
            // drawn.
            if (!widthAvailable) {
                // add some space between meta and classification
                Spacer(Modifier.size(DetailMetaInfoTokens.Padding))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ClassificationCaptionView(classification, hasCaptions, false)
                }
            }

            //Announcement
            if (announcementText.isNotEmpty()) {
                // The row is inset 8 dp on each side, and a 4 by 14 dp rounded bar in the
                // announcement_box colour sits to the left of the text.
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .width(4.dp)
                            .height(14.dp)
                            .background(color = colorResource(id = R.color.announcement_box))
                    )
                    Text(
                        text = announcementText,
                        modifier = Modifier.padding(0.dp),
                        textAlign = TextAlign.Center,
                        style = PlatformTypography.detailsTypography().body2
                    )
                }
            }

            //Expiry Message
            if (!expiryText.isBlank()) {
                // The expiry check uses isBlank, so whitespace-only expiry text is hidden. The
                // announcement check uses isNotEmpty, so whitespace-only announcement text still
                // renders.
                Spacer(Modifier.size(DetailMetaInfoTokens.Padding))
                Text(
                    text = expiryText,
                    color = colorResource(id = R.color.yellow),
                    textAlign = TextAlign.Center,
                    style = PlatformTypography.detailsTypography().h3
                )
            }
        }
    }
}
