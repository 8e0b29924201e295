/*
 * Builds a catalogue card in Compose. It shows artwork picked from the item's images and sized to
 * the measured width, and can layer a play icon, a watch-progress bar and a favourite icon over it
 * in a ConstraintLayout. Below the artwork comes either a title chin or a small spacer.
 * CatalogueCard works out favourite state and the progress fraction from the passed-in favourites
 * list and progress map before layout, and showChin decides which display types get the chin. The
 * orientation helpers read the current configuration, and the sample CollectionMovie feeds the
 * preview functions.
 */
package com.raltalin.ondemand.ui.cards

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.PlaceholderImages
import com.raltalin.ondemand.model.fda.best
import com.raltalin.ondemand.model.fda.bestBanner
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.aspectRatio
import composeUI.ProgressBar
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns true only for a landscape configuration; if the orientation is undefined, both this and
 * IsPortrait return false.
 */
@Composable
fun IsLandscape(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
fun IsPortrait(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * Sample item for the previews, with a new random id each time it is created; mpxMediaID 1 matches
 * the "1" key in SixteenNinePreview's progress map.
 */
val item = CollectionMovie(
    id = UUID.randomUUID(),
    title = "Example",
    subtitle = "Subtitle Example",
    languages = listOf("English"),
    images = PlaceholderImages.placeholders,
    slug = "example",
    classificationID = ClassificationID.R18,
    mpxMediaID = 1,
    releaseYear = 2021,
    genres = listOf("News and current affairs"),
    description = "",
    duration = 2400.toDuration(DurationUnit.SECONDS),
)

@Composable
fun CatalogueCard(
    item: BaseItem,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    modifier: Modifier = Modifier,
    displayType: DisplayType = DisplayType.SIXTEEN_BY_NINE,
    showPlayButton: Boolean = true,
    showContextAction: (() -> Unit)? = null,
) {
    // The card counts as favourited only when the item has a favourable id and a non-null list
    // contains it, so a null list or null id gives false.
    val favourableID = item.favourableId
    val isItemFavourited =
        favourableID != null && favouritesList?.contains(favourableID) == true
    var percentComplete = 0f
    // Progress is looked up by mpxMediaID as a string, for example 1 becomes "1" and a percent of
    // 33 becomes 0.33f; a missing entry stays 0, which hides the progress bar.
    if (item is Playable) {
        val progressForId =
            allProgress?.get(item.mpxMediaID.toLong().toString())?.percent ?: 0
        percentComplete = progressForId / 100f
    }


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cards with a context action use the banner image; all others use the best non-key-art
        // image for the display type.
        val imageItem = if (showContextAction != null) {
            item.images.bestBanner(displayType = displayType)
        } else {
            item.images.best(
                displayType = displayType,
                keyArt = false
            )
        }
        val contentScale = ContentScale.FillHeight
        // BoxWithConstraints exposes maxWidth so the image URL can be requested at the card's
        // pixel width, for example 200dp at density 2 gives 400 px.
        BoxWithConstraints(
            modifier = if (displayType != DisplayType.EMPTY) {
                Modifier.clip(RoundedCornerShape(CatalogueCardTokens.cardCornerRadius))
            } else {
                Modifier
            },
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false
        ) {
            val maxW = with(LocalDensity.current) {
                maxWidth.roundToPx()
            }
            val placeholder = painterResource(id = R.drawable.placeholder)
            // When no image item is found, the model is null and the placeholder drawable stays
            // visible; load failures only log the request.
            val image = rememberAsyncImagePainter(
                model = imageItem?.imageURL(maxW),
                placeholder = placeholder,
                onError =
                {
                    Logger.e(it.result.request.toString())
                }
            )

            ConstraintLayout {
                val (imageRef, favRef, progressRef, playRef) = createRefs()

                // The image keeps the display type's aspect ratio with width taken first, so width
                // drives height and the other layers are placed relative to this ref.
                Image(
                    modifier = Modifier
                        .aspectRatio(
                            ratio = displayType.aspectRatio().value,
                            matchHeightConstraintsFirst = false
                        )
                        .constrainAs(imageRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    painter = image,
                    contentDescription = if (displayType.showChin()) {
                        ""
                    } else {
                        item.title
                    },
                    contentScale = contentScale
                )

                // The play icon is only drawn for playable items and is centred on the artwork at
                // 80% alpha.
                if (item is Playable && showPlayButton) {
                    Image(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(CatalogueCardTokens.iconSpacing)
                            .size(CatalogueCardTokens.PlayButtonSize())
                            .aspectRatio(
                                matchHeightConstraintsFirst = false,
                                ratio = 1f
                            )
                            .constrainAs(
                                ref = playRef
                            ) {
                                centerTo(imageRef)
                            },
                        painter = painterResource(id = R.drawable.ic_player),
                        contentDescription = "Play Button",
                        alpha = 0.8f,
                        contentScale = ContentScale.Fit
                    )
                }
                // The bar sits along the image's bottom edge, and its lower corners are rounded
                // with the card radius so it follows the card clip.
                if (item is Playable && percentComplete > 0) {
                    ProgressBar(
                        ratio = percentComplete,
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    0.dp, 0.dp,
                                    CatalogueCardTokens.cardCornerRadius, CatalogueCardTokens.cardCornerRadius
                                )
                            )
                            .constrainAs(progressRef) {
                                bottom.linkTo(imageRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    )
                }
                // The favourite icon needs both the favourited state and the item's context-menu
                // indicator flag; it is inset from the image's top-end corner.
                if (isItemFavourited && item.shouldShowContextMenuIndicator) {
                    FavIcon(
                        modifier = Modifier.constrainAs(
                            ref = favRef
                        ) {
                            top.linkTo(imageRef.top, CatalogueCardTokens.iconSpacing)
                            end.linkTo(imageRef.end, CatalogueCardTokens.iconSpacing)
                        }
                    )
                }
            }
        }
        if (displayType.showChin()) {
            // Episodes show their series title rather than the episode title.
            val itemTitle = if (item is Episode) {
                item.seriesTitle
            } else {
                item.title
            }
            // The chin looks up progress by progressID, separately from the mpxMediaID lookup used
            // for the bar, so the two can differ; a null id gives 0.
            val progressForId =
                item.progressID?.let { allProgress?.get(it.toLong().toString())?.percent } ?: 0
            // The prefix is the resume label when there is progress. For continue-watching cards
            // without progress it is the up-next label, and otherwise it is empty.
            val secondaryText = if (progressForId > 0) {
                "${stringResource(id = R.string.resume)} - "
            } else {
                if (displayType == DisplayType.CONTINUE_WATCHING) {
                    "${stringResource(id = R.string.up_next_label)} - "
                } else {
                    ""
                }
            }

            // An episode with a prefix shows, for example, the resume label, " - ", and then "S2
            // E5". A non-episode continue-watching card shows the resume label alone, even without
            // progress. Everything else shows the first genre, or an empty string when genres is
            // null or empty.
            val genres = if (item is Episode && secondaryText.isNotEmpty()) {
                secondaryText + "S${item.seasonNumber} E${item.episodeNumber}"
            } else if (displayType == DisplayType.CONTINUE_WATCHING) {
                stringResource(id = R.string.resume)
            } else {
                item.genres?.firstOrNull().orEmpty()
            }
            CardChin(
                title = itemTitle,
                subtitle = genres,
                shouldShowMoreButton = showContextAction != null,
                moreAction = showContextAction
            )
        } else {
            // Cards without a chin get a 5dp gap below the artwork, and EMPTY cards get none.
            if (displayType != DisplayType.EMPTY) {
                Spacer(modifier = Modifier.size(5.dp))
            } else {
                Spacer(modifier = Modifier.size(0.dp))
            }

        }
    }
}

/**
 * Only the sixteen-by-nine and continue-watching types show the title chin beneath the artwork.
 */
fun DisplayType.showChin() =
    this == DisplayType.SIXTEEN_BY_NINE || this == DisplayType.CONTINUE_WATCHING

@Preview("16:9", widthDp = 200)
@Composable
fun SixteenNinePreview() {
    // Preview with 33 percent progress under key "1", so the bar shows a third filled for the
    // sample item.
    CatalogueCard(
        item = item, allProgress = mapOf(
            "1" to ItemProgress(
                percent = 33,
                seconds = 1800,
                0
            )
        ),
        favouritesList = FavouritesList(programs = mutableListOf("1"))
    )
}

@Preview("Tall", widthDp = 200, backgroundColor = 0xFFFFFFFF)
@Composable
fun TallPreview() {
    // TALL has no chin, so this preview shows only the artwork, its overlays and the 5dp spacer.
    CatalogueCard(item = item, displayType = DisplayType.TALL)
}

@Preview("2:3", widthDp = 200, backgroundColor = 0xFFFFFFFF)
@Composable
fun TwoThreePreview() {
    // TWO_BY_THREE also has no chin, so the card ends with the 5dp spacer.
    CatalogueCard(item = item, displayType = DisplayType.TWO_BY_THREE)
}
