/*
 * Draws the play section of a detail screen: a play button, an optional title line and a progress
 * bar. It also provides a helper that turns stored progress percentages into ratios. Both the
 * button tap and a one-time launch effect call the same onPlayAction with a context-menu click
 * source, so playback can start on its own after a login change. When a featured video is present,
 * the title gets season and episode numbers. These are found by matching the playable's title
 * against every episode in the given seasons.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.FeaturedVideo
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.ui.detail.DetailProgressView

import composeUI.PlayButton

/**
 * Converts a percentage into a ratio. For example, percent 45 gives 0.45, while a missing id or a
 * null percent gives 0.0.
 */
fun Map<String, ItemProgress>.ratio(id: String) = get(id)?.percent?.div(100.0f) ?: 0.0f

@Composable
fun DetailPlaySection(
    modifier: Modifier = Modifier,
    playableItem: Playable,
    detailItem: DetailItem,
    video: FeaturedVideo?,
    progressRatio: Float? = null,
    onPlayAction: (Playable, XdMClickSource) -> Unit,
    loginChanged: Boolean?,
    seriesSeason: List<Season>?
) {
    // Keyed on Unit, so it runs once when the section enters composition; later changes to
    // loginChanged do not run it again.
    LaunchedEffect(Unit) {
        // Only an explicit true starts playback here; null and false do nothing.
        if (loginChanged == true) {
            onPlayAction(
                playableItem,
                XdMClickSource(
                    clickSourceTitle = playableItem.title,
                    clickSourceType = XdMClickSource.XdmClickSourceType.ContextMenu.value,
                    clickSourcePlacement = null,
                    clickSourceTileNumber = null,
                )
            )
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlayButton(
            modifier = Modifier
                .size(DetailComponentTokens.PlayButtonSize)
                .alpha(0.8f),
            playAction = {
                onPlayAction(
                    playableItem,
                    XdMClickSource(
                        clickSourceTitle = playableItem.title,
                        clickSourceType = XdMClickSource.XdmClickSourceType.ContextMenu.value,
                        clickSourcePlacement = null,
                        clickSourceTileNumber = null,
                    )
                )
            }
        )
        // The title line is shown only when a featured video exists; without one, just the button
        // and progress bar are drawn.
        video?.run {
            // Matches by title, so when several episodes share a title, the first one found in
            // season order wins.
            val epTitle = seriesSeason
                ?.flatMap { it.episodes }
                ?.firstOrNull { it.title == playableItem.title }
            val season = seriesSeason
                ?.firstOrNull { it.episodes.contains(epTitle) }
            // For example, season 2 with episode 5 renders "S2 E5: " followed by the title.
            Text(
                text =
                if (epTitle is Episode) {
                    "S${season?.seasonNumber} E${epTitle.episodeNumber}: ${playableItem.title}"
                } else {
                    playableItem.title.toString()
                },
                modifier = Modifier.padding(
                    horizontal = DetailComponentTokens.PlayTitleHorizontalPadding,
                ).padding(top = DetailComponentTokens.PlayTitleVerticalPadding),
                letterSpacing = 0.44.sp,
                style = PlatformTypography.playWidgetTypography().h1,
                textAlign = TextAlign.Center,
                color = Color.White,
            )
        }
        Spacer(Modifier.size(DetailComponentTokens.PlayTitleVerticalPadding))
        // A null ratio draws the progress bar as empty.
        DetailProgressView(progressRatio ?: 0.0f)
    }
}
