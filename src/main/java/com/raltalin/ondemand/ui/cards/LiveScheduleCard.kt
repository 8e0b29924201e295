/*
 * Renders a schedule card for a live item: an image header with a live indicator, time text, play
 * button and progress bar, followed by the title and a date line. LiveScheduleCard builds the
 * clickable card and hands the image area to LiveScheduleImage. Both receive the same
 * PageViewModel, which formats the time texts and decides whether the stream has started. A long
 * press opens the context menu when allowed, and a tap navigates only while the current time is
 * inside the live window.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.collection.LiveCircle
import com.raltalin.ondemand.ui.collection.LivePlayButton
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.DateType
import com.raltalin.ondemand.ui.page.PageViewModel
import composeUI.ProgressBar
import java.util.Date

/**
 * Nothing is drawn when model is null, because both the image overlay and the date text need it;
 * allProgress is only passed on to the image.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveScheduleCard(
    modifier: Modifier,
    baseItem: BaseItem,
    model: PageViewModel?,
    allProgress: Map<String, ItemProgress>,
    navigationActions: NavigationActions,
    displayType: DisplayType,
    clickSource: XdMClickSource,
) {
    if (model != null) {
        Card(
            shape = RoundedCornerShape(4.dp),
            modifier = modifier
                .combinedClickable(
                    onLongClick = {
                        if (displayType != DisplayType.CIRCLE_MASK && baseItem.shouldShowContextMenuIndicator) {
                            // Reached only when the card is not circle-masked and the item asks
                            // for the context menu indicator.
                            navigationActions.onContextMenuAction(baseItem, false, displayType)
                        }
                    },
                    onClick = {
                        // Only items that are currently live can be opened
                        if (baseItem.liveAvailability?.let { Date().after(it.start) && Date().before(it.end) } == true) {
                            // Reached only when now is strictly after start and strictly before
                            // end, so taps at the exact start or end instant do nothing; a null
                            // liveAvailability yields null, which is not equal to true, so the tap
                            // is ignored.
                            navigationActions.onSelectItemAction(baseItem, clickSource)
                        }
                    }
                )
        ) {
            Column (
                modifier = Modifier.background(colorResource(id = R.color.black))
            ) {
                // Header image with the live overlay; it shares the view model so its time text
                // and started state match this card.
                LiveScheduleImage(baseItem = baseItem, pageViewModel = model, allProgress = allProgress)
                Box(modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxSize()) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Title is capped at two lines so cards in a row keep a similar height.
                        Text(
                            text = baseItem.title,
                            color = colorResource(id = R.color.white),
                            fontSize = 14.sp,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.padding(bottom = 2.dp))
                        // Date-style text built with DATE_UNTIL; it falls back to an empty string
                        // when the item has no live window.
                        Text(
                            text = baseItem.liveAvailability?.let { availability -> cardFormattedTimeUntil(
                                availability = availability,
                                dateType = DateType.DATE_UNTIL,
                                pageViewModel = model
                            ) } ?: "",
                            color = colorResource(id = R.color.text_white_background),
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.padding(bottom = 7.dp))
                    }
                }
            }
        }
    }
}

/**
 * Works out the elapsed fraction of the live window first, then positions the image, the timer
 * pill, and, once the stream has started, the play button and progress bar inside a
 * ConstraintLayout.
 */
@Composable
fun LiveScheduleImage(
    baseItem: BaseItem,
    pageViewModel: PageViewModel,
    allProgress: Map<String, ItemProgress>,
) {
    val liveAvailability = baseItem.liveAvailability
    // Live means the start is already before now; a missing window counts as not live.
    val isLive = liveAvailability?.start?.before(Date()) ?: false
    // Past only when the end is not after now; a missing window defaults to not past.
    val isPast = !(liveAvailability?.end?.after(Date()) ?: true)
    // Share of the live window that has already elapsed
    var percent = 0f
    if (isLive) {
        if (isPast) {
            percent = 1f
        } else if (liveAvailability != null) {
            val start = liveAvailability.start
            val duration = liveAvailability.end.time - start.time
            // This branch runs only when start is before now and end is after now, so duration is
            // positive. Example: start 10:00, end 11:00, now 10:15 gives 900000 / 3600000 = 0.25.
            percent = (Date().time - start.time).toFloat() / duration
        }
    }
    BoxWithConstraints {
        ConstraintLayout {
            // One reference each for the image, the timer pill, the progress bar and the play
            // button, which the overlays anchor to.
            val (image, timer, percentageBar, playButton) = createRefs()

            // The image is linked on all four sides to the parent. It reads images[0] as an
            // ImageItem, so the item needs at least one image and the first must be an ImageItem.
            // A failed load shows the same placeholder as loading.
            AsyncImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                model = (baseItem.images[0] as ImageItem).imageURL(),
                contentDescription = "",
                placeholder = painterResource(id = R.drawable.placeholder),
                error = painterResource(id = R.drawable.placeholder)
            )
            // Timer pill pinned to the top-start corner; only its bottom-end corner is rounded, at
            // 60 percent.
            Row(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.sbs_black_70),
                        shape = RoundedCornerShape(
                            topStartPercent = 0,
                            topEndPercent = 0,
                            bottomEndPercent = 60,
                            bottomStartPercent = 0
                        )
                    )
                    .padding(end = 8.dp)
                    .constrainAs(timer) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(6.dp))
                // The live dot reflects the started state; a missing start falls back to now.
                LiveCircle(
                    pageViewModel.isLiveStarted(
                        baseItem.liveAvailability?.start ?: Date()
                    )
                )
                Spacer(modifier = Modifier.width(7.dp))
                // The formatted text is lowercased, then its first character is title-cased, so
                // "ABC DEF" becomes "Abc def".
                Text(
                    fontSize = 12.sp,
                    text = (baseItem.liveAvailability?.let { availability -> cardFormattedTimeUntil(
                        availability = availability,
                        dateType = DateType.TIME_UNTIL,
                        pageViewModel = pageViewModel
                    ) } ?: "").lowercase()
                        .replaceFirstChar { char -> char.titlecase() },
                    color = colorResource(id = R.color.text_white_primary))
            }
            // The play button and progress bar appear only once the view model reports the start
            // has passed; a missing start is checked as now.
            if (pageViewModel.isLiveStarted(baseItem.liveAvailability?.start ?: Date())) {
                LivePlayButton(
                    modifier = Modifier
                        .constrainAs(ref = playButton) {
                            centerTo(image)
                        }
                        .size(32.dp)
                )
                // Uses the fraction computed above. It is pinned to the image bottom across the
                // full width, with only the bottom corners rounded to the card radius.
                ProgressBar(
                    percent,
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                0.dp, 0.dp,
                                CatalogueCardTokens.cardCornerRadius, CatalogueCardTokens.cardCornerRadius
                            )
                        )
                        .constrainAs(ref = percentageBar) {
                            bottom.linkTo(image.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )
            }
        }
    }
}
