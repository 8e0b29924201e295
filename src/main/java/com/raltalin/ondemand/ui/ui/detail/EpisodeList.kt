/*
 * Builds the episode section of a detail screen in Jetpack Compose. The LazyListScope extensions
 * lazyEpisodeList and specialEpisodeList turn each episode into plain values (numbered title, 16:9
 * image, classification, progress ratio, duration string, availability end) and pass them to
 * EpisodeDetailCell. EpisodeDetailCell picks either a wide layout or a phone layout. Both layouts
 * share PlayButtonView (thumbnail, play button, progress bar) and EpisodeStatus. The selected
 * season lives in a MutableState owned by the caller: season buttons write to it and the episode
 * list reads it. Every play tap goes back through onPlayAction with an analytics click source
 * built from the episode's list position.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.best16x9
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.fda.catalogue.TVEpisode
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.detail.ratio
import com.raltalin.ondemand.ui.theme.PlatformTypography

import composeUI.ClassificationView
import composeUI.PlayButton
import composeUI.ProgressBar

import java.util.Date
import java.util.UUID

/**
 * Shows the expiry text that Helper.expiryDate formats from the date and the current Context, in
 * yellow caption style; useLargeLayout does not change what is drawn here.
 */
@Composable
fun AvailableUntilText(date: Date, useLargeLayout: Boolean) {
    val expiryText = Helper.expiryDate(date, context = LocalContext.current)
    Text(text = expiryText,
        color = colorResource(id = R.color.background_yellow_primary),
        textAlign = TextAlign.Start,
        style = PlatformTypography.detailsTypography().caption,
    )
}

/**
 * Sends the same values to one of two layouts. Only the phone layout receives seasonChanged,
 * because only that layout keeps expand state that can be reset. In both layouts a play tap calls
 * playEpisodeAction with this cell's mpxMediaID.
 */
@ExperimentalAnimationApi
@Composable
fun EpisodeDetailCell(
    title: String,
    description: String,
    imageItem: ImageItem?,
    mpxMediaID: String,
    classificationName: String?,
    progress: Float,
    duration: String,
    endDate: Date,
    useLargeLayout: Boolean,
    seasonChanged: Boolean,
    playEpisodeAction: (mpxId: String) -> Unit
) {
    if (useLargeLayout) {
        EpisodeDetailCellLargeLayout(
            title = title,
            description = description,
            imageItem = imageItem,
            mpxMediaID = mpxMediaID,
            classificationName = classificationName,
            duration = duration,
            progress = progress,
            endDate = endDate,
            playEpisodeAction = playEpisodeAction
        )
    } else {
        EpisodeDetailCellPhoneLayout(
            title = title,
            description = description,
            imageItem = imageItem,
            mpxMediaId = mpxMediaID,
            classificationName = classificationName,
            duration = duration,
            progress = progress,
            endDate = endDate,
            seasonChanged = seasonChanged,
            playEpisodeAction = playEpisodeAction,

            )
    }
}

/**
 * Wide layout with the thumbnail on the left and, on the right, the title, the full description,
 * the status line and the classification, all always visible.
 */
@Composable
internal fun EpisodeDetailCellLargeLayout(
    title: String,
    description: String,
    imageItem: ImageItem?,
    mpxMediaID: String,
    classificationName: String?,
    duration: String,
    progress: Float,
    endDate: Date,
    playEpisodeAction: (mpxId: String) -> Unit
) {

    // Measured row height, used so the play button column fills the whole row
    var height by remember {
        // Starts at 0.dp, so on the first frame the thumbnail column has no height. Once the Row
        // is placed, onGloballyPositioned stores the real height, and that state write recomposes
        // the column at full row height.
        mutableStateOf(0.dp)
    }
    val localDensity = LocalDensity.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(4.dp))
            .background(color = colorResource(id = R.color.background_black_primary))
            .onGloballyPositioned {
            // Converts the measured pixel height to dp with the current density, for example 240
            // px at density 3.0 gives 80.dp. This only rewrites state when the row's size changes.
            height = with(localDensity) { it.size.height.toDp() }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Pins the column to the measured row height with Top arrangement, so the thumbnail sits
        // at the top of a strip as tall as the text beside it.
        Column(
            modifier = Modifier.height(height),
            verticalArrangement = Arrangement.Top,
        ) {
            // The wrapper lambda adds this cell's mpxMediaID, because PlayButtonView's callback
            // takes no arguments.
            PlayButtonView(imageItem, progress) { playEpisodeAction(mpxMediaID) }
        }

        Column(
            modifier = Modifier.padding(
                start = EpisodeListTokens.DetailContentLeftPadding,
                end = EpisodeListTokens.DetailContentRightPadding
            )
        ) {
            // Uses MaxLinesExpand because this layout has no collapsed state.
            Text(
                text = title,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = EpisodeListTokens.MaxLinesExpand,
                style = PlatformTypography.detailsTypography().subtitle1,
            )
            Spacer(modifier = Modifier.height(EpisodeListTokens.TitleToSubtitleSpacing))
            // Has no maxLines, so the whole synopsis shows; the ellipsis only appears if the
            // parent limits the height.
            Text(
                text = description,
                color = colorResource(R.color.text_synopsis),
                letterSpacing = EpisodeListTokens.EpisodeDetailLetterSpacing(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                style = PlatformTypography.detailsTypography().subtitle2
            )
            Spacer(modifier = Modifier.height(EpisodeListTokens.BottomPadding))
            // Passing true makes EpisodeStatus add the expiry text after the duration, so this
            // layout needs no separate AvailableUntilText.
            EpisodeStatus(
                duration = duration,
                endDate = endDate,
                useLargeLayout = true
            )
            // Callers pass null for the UNKNOWN and NC classifications, so no spacer or badge is
            // drawn for those.
            classificationName?.let {
                Spacer(modifier = Modifier.height(EpisodeListTokens.ClassificationPaddingTop))
                ClassificationView(it)
            }
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

/**
 * Compact layout: one row holds the thumbnail, the title and status, and an expand toggle. The
 * description and classification sit below the row and appear only when expanded.
 */
@ExperimentalAnimationApi
@Composable
internal fun EpisodeDetailCellPhoneLayout(
    title: String,
    description: String,
    imageItem: ImageItem?,
    mpxMediaId: String,
    classificationName: String?,
    duration: String,
    progress: Float,
    endDate: Date,
    seasonChanged: Boolean,
    playEpisodeAction: (mpxId: String) -> Unit
) {
    // Remembered per cell and starting collapsed; the toggle button flips it, and the title, the
    // icon and the details section all read it.
    val isExpanded = remember { mutableStateOf(false) }
    // Collapses the cell while seasonChanged is true. Because this runs on every recomposition, an
    // expand tap during that time is undone at once. The inner check skips writing a value that is
    // already false.
    if (seasonChanged) {
        if (isExpanded.value) {
            isExpanded.value = false
        }
    }

    // The icon and its content description both follow the same state: ExpandLess with "Less Info"
    // when open, ExpandMore with "More Info" when closed.
    val expandButtonIcon =
        if (isExpanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore
    val expandMessage = if (isExpanded.value) "Less Info" else "More Info"
    Card(
        modifier = Modifier.clip(RoundedCornerShape(4.dp))
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.fillMaxHeight()) {
                    PlayButtonView(imageItem, progress, {
                        playEpisodeAction(
                            mpxMediaId,
                        )
                    })
                }
                Spacer(modifier = Modifier.size(EpisodeListTokens.BottomPadding))
                // weight(1f) gives the text column all the width the thumbnail and toggle leave
                // free, so a long title ellipsizes instead of pushing the toggle off the card.
                Column(modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        start = EpisodeListTokens.BottomPadding,
                        end = EpisodeListTokens.ContentPaddingEnd
                    )
                    .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start)
                {
                    // The title grows from MaxLines to MaxLinesExpand lines when the cell is
                    // expanded.
                    Text(
                        title,
                        color = Color.White,
                        letterSpacing = 0.44.sp,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isExpanded.value) EpisodeListTokens.MaxLinesExpand else EpisodeListTokens.MaxLines,
                        style = PlatformTypography.detailsTypography().subtitle1
                    )
                    Spacer(modifier = Modifier.height(EpisodeListTokens.TitleSpacerPadding))
                    // With useLargeLayout false, EpisodeStatus draws only the duration, so the
                    // expiry date is added here after StatusPadding.
                    Row(horizontalArrangement = Arrangement.Start) {
                        EpisodeStatus(
                            duration = duration,
                            endDate = endDate,
                            useLargeLayout = false
                        )
                        Spacer(modifier = Modifier.width(EpisodeListTokens.StatusPadding))
                        AvailableUntilText(endDate, false)
                    }

                }
                Column(
                    modifier = Modifier.padding(end = 1.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start)
                {
                    // Flipping the state recomposes the cell, which switches the icon, the title
                    // line limit and the visibility of the details.
                    IconButton(onClick = {
                        isExpanded.value = !isExpanded.value
                    }, modifier = Modifier.fillMaxHeight()) {
                        Icon(
                            imageVector = expandButtonIcon,
                            contentDescription = expandMessage,
                            tint = Color.Companion.White,
                            modifier = Modifier.size(EpisodeListTokens.BottomPadding),
                        )
                    }
                }
            }
            // Animates the description and classification in and out below the whole row, not
            // inside the text column.
            AnimatedVisibility(
                visible = isExpanded.value,
                modifier = Modifier.clip(RoundedCornerShape(5.dp))
            ) {
                EpisodeDetailCellPhoneLayoutDetails(
                    description,
                    classificationName = classificationName
                )
            }
        }
    }
}

/**
 * Previews the phone layout inside a fixed 88 by 344 dp row, using a random image id and a no-op
 * play action.
 */
@ExperimentalAnimationApi
@Preview
@Composable
fun EpisodeDetailCell_Preview() {
    Row(
        modifier = Modifier
            .height(88.dp)
            .width(344.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        EpisodeDetailCell(
            title = "Homeland",
            description = "While hiding in Howard’s life, Howard Prime must avoid detection at home",
            imageItem = DisplayImage(UUID.randomUUID(), "xxx"),
            classificationName = "M",
            progress = 0.5f,
            duration = "8563",
            playEpisodeAction = {},
            endDate = Date(),
            useLargeLayout = false,
            seasonChanged = false,
            mpxMediaID = "2323434",
        )
    }
}

/**
 * Calls the wide layout directly, in a taller 120 dp row, so the measured-height column can be
 * checked in preview.
 */
@ExperimentalAnimationApi
@Preview
@Composable
fun EpisodeDetailLargeCell_Preview() {
    Row(
        modifier = Modifier
            .height(120.dp)
            .width(344.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        EpisodeDetailCellLargeLayout(
            title = "Homeland",
            description = "While hiding in Howard’s life, Howard Prime must avoid detection at home",
            imageItem = DisplayImage(UUID.randomUUID(), "xxx"),
            classificationName = "M",
            progress = 0.5f,
            duration = "8563",
            playEpisodeAction = {},
            endDate = Date(),
            mpxMediaID = "2323434",
        )
    }
}

/**
 * The padding is applied after the caller's modifier. For example, size(S) followed by padding(P)
 * leaves the button drawn in an S minus 2P square inside the S box.
 */
@Composable
internal fun EpisodePlayButton(
    modifier: Modifier = Modifier.size(100.dp),
    playEpisodeAction: () -> Unit
) {
    PlayButton(
        modifier = modifier.padding(EpisodeListTokens.BottomPadding)
    ) { playEpisodeAction() }
}

/**
 * A single row holding the formatted duration and, in the wide layout only, the expiry text.
 */
@Composable
internal fun EpisodeStatus(
    duration: String,
    endDate: Date,
    useLargeLayout: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // An empty duration string shows no duration text. Any other string goes through
        // Helper.getDurationTime, and its result is shown as given.
        if (duration.isNotEmpty()) {
            duration.let {
                val durationTime = Helper.getDurationTime(durationString = it)
                Text(
                    text = durationTime,
                    color = colorResource(id = R.color.classification_background),
                    style = PlatformTypography.detailsTypography().caption,
                    letterSpacing = EpisodeListTokens.EpisodeListletterSpacing()
                )
            }
        }
        // Only the wide layout adds the expiry here; the phone layout draws its own
        // AvailableUntilText next to this row.
        if (useLargeLayout) {
            Spacer(modifier = Modifier.width(EpisodeListTokens.StatusPadding))
            AvailableUntilText(endDate, !useLargeLayout)
        }
    }
}

/**
 * A thumbnail of fixed token size: the image is cropped to fill it, a translucent play button is
 * centered on it, and a progress bar runs along the bottom edge.
 */
@Composable
internal fun PlayButtonView(
    image: ImageItem?,
    progress: Float = 0f,
    playEpisodeAction: () -> Unit
) {
    val numberGuidelineFraction = EpisodeListTokens.PlayButtonWidth()

    val imageSizeModifier =
        Modifier.size(EpisodeListTokens.PlayImageWidth(), EpisodeListTokens.PlayImageHeight())

    // With no image, the bundled placeholder drawable is used. Otherwise Coil loads the image URL
    // asynchronously, and the painter is remembered across recompositions.
    val painter02 = if (image != null) {
        rememberAsyncImagePainter(image.imageURL())
    } else {
        painterResource(R.drawable.placeholder)
    }
    // BottomStart alignment draws the progress bar, added last, at the bottom-left and on top of
    // the image.
    Box(
        modifier = imageSizeModifier
            .background(color = colorResource(id = R.color.background_transparent)),
        contentAlignment = Alignment.BottomStart
    ) {
        // This box has no size of its own; the image's fillMaxSize stretches it to the outer box's
        // fixed size, and Center alignment then centers the play button over the picture.
        Box(
            modifier = Modifier
                .background(color = colorResource(id = R.color.background_transparent)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painter02,
                contentDescription = "Episode",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // alpha(0.8f) lets the thumbnail show through the play button.
            EpisodePlayButton(
                modifier = Modifier
                    .alpha(0.8f)
                    .size(EpisodeListTokens.EpisodeListPlayButtonSize()),
                playEpisodeAction = { playEpisodeAction() }
            )
        }

        // The ratio is the watched fraction, for example 0.5f for half watched, and the bar spans
        // the thumbnail's width.
        ProgressBar(ratio = progress, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The selected season button uses button_black_secondary and the others use
 * background_black_primary; the height comes from the token.
 */
@Composable
fun SeasonButton(isSelected: Boolean, title: String, onClickAction: () -> Unit) {
    val buttonColor = if (isSelected) {
        R.color.button_black_secondary
    } else {
        R.color.background_black_primary
    }
    Button(
        onClick = onClickAction,
        modifier = Modifier.height(EpisodeListTokens.SeasonsButtonHeight()),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = buttonColor))
    ) {
        Text(
            text = title,
            color = Color.White,
            textAlign = TextAlign.Center,
            letterSpacing = EpisodeListTokens.EpisodeListletterSpacing(),
            style = PlatformTypography.detailsTypography().h6
        )
    }
}

/**
 * Emits one horizontally scrolling item of season buttons, then one lazy item per episode of the
 * current season. A null selectedSeason means the first season counts as selected, both for the
 * highlight and for the episode list.
 */
fun LazyListScope.lazyEpisodeList(
    seasons: List<Season> = emptyList(),
    episodes: List<TVEpisode>? = emptyList(),
    selectedSeason: MutableState<Season?>,
    progress: Map<String, ItemProgress>,
    useLargeLayout: Boolean,
    onPlayAction: (Playable, XdMClickSource) -> Unit
) {
    item {
        // horizontalScroll lets many seasons overflow sideways inside a single list item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(
                    top = EpisodeListTokens.StatusPadding,
                    bottom = EpisodeListTokens.StatusBottomPadding()
                ),
            horizontalArrangement = Arrangement.spacedBy(
                EpisodeListTokens.SeasonButtonsPadding()
            )
        ) {
            // With no season chosen yet, the index 0 button is shown as selected. Any tap stores
            // that season in the shared state, which recomposes both the buttons and the episode
            // items.
            seasons.forEachIndexed { index, season ->
                if(selectedSeason.value == null && index == 0){
                    SeasonButton(
                        isSelected = true,
                        title = season.title,
                        onClickAction = {
                            selectedSeason.value = season
                        })
                }else{
                    SeasonButton(
                        isSelected = selectedSeason.value == season,
                        title = season.title,
                        onClickAction = {
                            selectedSeason.value = season
                        })
                }
            }
        }
    }

    // Uses the same first-season fallback as the buttons. An empty season list with no selection
    // yields no episode items.
    val season = selectedSeason.value?: seasons.firstOrNull()
    season?.let {
        // Each element is cast to Episode; an element of any other type throws ClassCastException.
        val episodes = season.episodes.map { it as Episode }

        // The key joins the media id and the episode number, for example "epList-123-4". LazyList
        // requires unique keys, so two episodes with the same id and number in one season would
        // break that rule.
        items(
            count = episodes.size,
            key = { index ->
                val episode =  episodes[index]
                "epList-${episode.mpxMediaID}-${episode.episodeNumber}"
            },
            contentType = { null }
        ) { index ->
            val episode =  episodes[index]
            // Turns the episode into display values. The title becomes, for example, "4. Title".
            // The classification becomes null for UNKNOWN or NC. The progress ratio is looked up
            // by the media id string. seasonChanged is false, so cells here never collapse on
            // their own.
            EpisodeDetailCell(
                title = "${episode.episodeNumber}. ${episode.title}",
                description = episode.description,
                imageItem = episode.images.best16x9(true),
                mpxMediaID = episode.mpxMediaID.toString(),
                classificationName =
                if (episode.classificationID !== ClassificationID.UNKNOWN && episode.classificationID !== ClassificationID.NC)
                    episode.classificationID.name else null,
                progress = progress.ratio(episode.mpxMediaID.toString()),
                duration = episode.duration.toIsoString(),
                endDate = episode.availability.end,
                useLargeLayout = useLargeLayout,
                seasonChanged = false,
                playEpisodeAction = { mpxId: String ->
                    onPlayAction(episode as Playable, getClickSource(episodes, index))
                }
            )
            // Adds a gap below every cell inside the same lazy item, so the spacing scrolls with
            // its episode.
            Spacer(modifier = Modifier.height(EpisodeListTokens.BottomPadding))
        }
    }
}

/**
 * Lists the specials without season buttons, using the same cell mapping as lazyEpisodeList.
 */
fun LazyListScope.specialEpisodeList(
    episodes: List<TVEpisode>? = emptyList(),
    progress: Map<String, ItemProgress>,
    useLargeLayout: Boolean,
    onPlayAction: (Playable, XdMClickSource) -> Unit
) {
    // Emits an item with no content ahead of the specials.
    item {

    }

    // All specials are composed together inside one lazy item instead of one item each. A null
    // list gives an item with nothing in it.
    item {
        // The index passed to getSpecialsClickSource is the position in this list, so tile numbers
        // count from 1 over the specials.
        episodes?.forEachIndexed { index, episode ->
            EpisodeDetailCell(
                title = "${episode.episodeNumber}. ${episode.title}",
                description = episode.description,
                imageItem = episode.images.best16x9(true),
                mpxMediaID = episode.mpxMediaID.toString(),
                classificationName =
                if (episode.classificationID !== ClassificationID.UNKNOWN && episode.classificationID !== ClassificationID.NC)
                    episode.classificationID.name else null,
                progress = progress.ratio(episode.mpxMediaID.toString()),
                duration = episode.duration.toIsoString(),
                endDate = episode.availability.end,
                useLargeLayout = useLargeLayout,
                seasonChanged = false,
                playEpisodeAction = { mpxId: String ->
                    onPlayAction(episode, getSpecialsClickSource(episodes, index))
                }
            )
            Spacer(modifier = Modifier.height(EpisodeListTokens.BottomPadding))
        }
    }
}

/**
 * The phone cell's expanded part: the episode description and, when known, its classification.
 */
@Composable
internal fun EpisodeDetailCellPhoneLayoutDetails(description: String, classificationName: String?) {
    // Indents the details by the token paddings so they line up under the row above.
    Column(modifier = Modifier.padding(horizontal = EpisodeListTokens.ContentLeftPadding, vertical = EpisodeListTokens.BottomPadding)) {
        Text(
            text = description,
            color = colorResource(R.color.text_synopsis),
            letterSpacing = EpisodeListTokens.EpisodeDetailLetterSpacing(),
            style = PlatformTypography.detailsTypography().subtitle2
        )
        // Like the wide layout, draws the classification only when a name is given.
        classificationName?.let {
            Spacer(modifier = Modifier.height(EpisodeListTokens.ClassificationPaddingTop))
            ClassificationView(it)
        }
    }
}

/** Click source of an episode in the season list: the series title, tile number from 1. */
internal fun getClickSource(episodes: List<Episode>, index: Int) = XdMClickSource(
    clickSourceTitle = episodes[index].seriesTitle.lowercase().replace(" ", "-"),
    clickSourceType = XdMClickSource.XdmClickSourceType.DetailEpisodes.value,
    clickSourceRowNumber = "${episodes[index].seasonNumber}",
    clickSourceTileNumber = "${index + 1}"
)

/** Click source of an episode in the specials list. */
internal fun getSpecialsClickSource(episodes: List<TVEpisode>, index: Int) = getClickSource(episodes, index)
