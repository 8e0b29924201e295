/*
 * Builds the clickable rows of a content context menu in Compose, plus a small progress bar and a
 * last-minute countdown. PopUpRow is the generic row (icon, title, optional top divider, optional
 * right-hand remaining-time text) that the favourite, more-info, play and progress rows are built
 * on. Live rows use PlaySectionForLive instead, fed by CountdownTimer and by the live start and
 * end times. Both row kinds colour the title by comparing it with localized play, resume and
 * play-from-beginning labels. The progress rows run their callback first and then hide the menu
 * through dismissContextMenu in a coroutine.
 */
package com.raltalin.ondemand.ui.contextMenu

import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.common.R as CommonR
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Program
import com.raltalin.ondemand.model.fda.catalogue.Series
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.ContextMenuState
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.cards.cardFormattedTimeUntil
import com.raltalin.ondemand.ui.previewFutureLiveStreamContent
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.DateType
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.ContextMenuColors
import com.raltalin.ondemand.ui.theme.PlatformTypography
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Two 3dp dividers stacked in a Box: a full-width track, and over it a fill whose width fraction
 * is the value capped at 1. For example, 0.4 fills 40% of the width, and 1.7 fills all of it.
 */
@Composable
fun ContextMenuProgressBar(value: Float = 0f, modifier: Modifier = Modifier) {
    Box {
        Divider(
            modifier = Modifier.clip(RoundedCornerShape(4.dp)),
            thickness = 3.dp,
            color = ContextMenuColors.dividerBackgroundColor,
        )
        Divider(
            modifier =
                Modifier
                    .fillMaxWidth(minOf(value, 1f))
                    .clip(RoundedCornerShape(4.dp)),
            thickness = 3.dp,
            color = ContextMenuColors.dividerProgressColor,
        )
    }
}

/**
 * Returns the seconds left in the final minute before targetDate, read from state that a
 * CountDownTimer updates. For example, when the target is 45,500 ms away, a tick writes 45500, and
 * 45500 / 1000 % 60 gives 45. Outside the last minute no timer starts and the state stays 0.
 */
@Suppress("MagicNumber")
@Composable
fun CountdownTimer(targetDate: Date): Long {
    // Holds milliseconds, not seconds, and survives recomposition through remember. Each write
    // recomposes whoever reads the returned value.
    var remainingTime by remember { mutableStateOf(0L) }

    // Calculate the time difference between now and the target date
    val currentTimeMillis = System.currentTimeMillis()
    // Read again on every composition, so the window check below follows the clock. The value is
    // negative once the target has passed.
    val timeDiffMillis = targetDate.time - currentTimeMillis

    // The timer starts only in the last minute before the target. It is keyed on the target and on
    // that window, so recompositions during a running countdown don't start it again, and it is
    // cancelled when it leaves the composition. Outside that window nothing starts and the
    // function returns 0.
    val inLastMinute = timeDiffMillis in 1..60000
    // When either key changes, the previous effect is disposed (cancelling its timer) before a new
    // one starts.
    DisposableEffect(targetDate, inLastMinute) {
        // Use CountDownTimer to count down the last minute, ticking every second
        val timer =
            if (inLastMinute) {
                // Counts down from the difference measured at this composition, in 1000 ms steps.
                object : CountDownTimer(timeDiffMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Writing the state here is what drives recomposition and updates the
                        // displayed seconds.
                        remainingTime = millisUntilFinished
                    }

                    override fun onFinish() {
                        // Resets to 0, which callers read as "no countdown to show".
                        remainingTime = 0L
                    }
                }.start()
            } else {
                null
            }
        // Cancels the timer when leaving the composition or on a key change, so a stale timer
        // cannot keep writing remainingTime.
        onDispose { timer?.cancel() }
    }

    // Retrieve the remaining seconds from the countdown
    return (remainingTime / 1000) % 60 // Return the remaining seconds
}

/**
 * Shows an add or remove favourite row and flips its own local state on click, before calling
 * toggleFavouriteAction. The icon and title therefore change at once, without waiting for the
 * caller.
 */
@Composable
fun FavouritePopUpRow(
    item: BaseItem,
    isFavourite: Boolean = false,
    modifier: Modifier = Modifier,
    divider: Boolean = false,
    toggleFavouriteAction: (BaseItem) -> Unit,
    navigationActions: NavigationActions,
) {
    // Keyed only on item, so a new item resets the state to isFavourite. A changed isFavourite for
    // the same item is ignored while the state is remembered.
    val favouriteState = remember(item) {
        mutableStateOf(isFavourite)
    }
    // The filled heart goes with the "remove" title and the outline heart with the "add" title.
    // Both follow the same state value.
    PopUpRow(leadingIconId = if (favouriteState.value) R.drawable.ic_context_heart_filled else R.drawable.ic_context_heart,
        title = if (favouriteState.value) {
            stringResource(
                R.string.remove_favourites,
            )
        } else {
            stringResource(R.string.add_to_favourites)
        },
        modifier = modifier,
        shouldDivider = divider,
        remainingTime = "",
        onClickAction = {
            favouriteState.value = !favouriteState.value

            toggleFavouriteAction(item)
        })
}

/**
 * Passes a null view model, so formattedDateTitle is null and the row's left title renders empty.
 */
@Preview(name = "live row, localized", locale = "zh")
@Composable
fun LiveLocalised_Preview() {
    LivePlayPopUpRow(
        item = BaseItem.previewFutureLiveStreamContent,
        displayType = DisplayType.SIXTEEN_BY_NINE,
        pageViewModel = null,
    )
}

/**
 * Live-stream row. It derives "started", "ended" and playback progress from the item's live
 * window, an optional last-minute countdown, and left and right titles for PlaySectionForLive. A
 * progress bar is drawn under the row once the stream is under way.
 */
@Composable
fun LivePlayPopUpRow(
    item: BaseItem,
    displayType: DisplayType,
    modifier: Modifier = Modifier,
    now: Date = Date(),
    pageViewModel: PageViewModel?,
    onClickAction: () -> Unit = {},
) {
    val context = LocalContext.current
    val liveAvailability = item.liveAvailability
    val start = liveAvailability?.start
    val end = liveAvailability?.end

    // A missing start counts as not started.
    val hasStarted = start?.before(Date()) ?: false
    // A missing end counts as not ended.
    val hasEnded = !(end?.after(Date()) ?: true)

    // Progress is the elapsed fraction of the live window. For example, start 10:00, end 11:00 and
    // now 10:15 gives 15 / 60 = 0.25. An ended stream gives 1, and a stream that has not started
    // gives 0.
    val liveProgress =
        if (hasStarted) {
            if (hasEnded) {
                1.0F
            } else if (liveAvailability != null && end != null) {
                // The non-null assertion holds because hasStarted is true only when start is
                // non-null.
                val startTime = liveAvailability.start!!.time
                val total = end.time - startTime
                val elapsed = Date().time - startTime
                elapsed.toFloat() / total
            } else {
                0f
            }
        } else {
            0f
        }

    // The countdown runs only when live availability exists with a non-null start.
    val countdownValue = start?.let { CountdownTimer(it) }

    val currentTimeMillis = System.currentTimeMillis()
    // Zero or negative once the start time has been reached.
    val timeUntilMillis: Long? = start?.time?.minus(currentTimeMillis)

    // A second "started" flag taken from a separate clock read. It uses <= 0, so the exact start
    // instant already counts as started; it drives the icon, the colour and the status text.
    val hasStartedT = timeUntilMillis != null && timeUntilMillis <= 0
    // A null countdownValue (no start) also differs from 0L, so this flag is true in that case
    // too.
    val shouldShowCountdown = (countdownValue != 0L)

    // Built only when both a view model and live availability are present, otherwise null.
    val formattedDateTitle =
        pageViewModel?.let {
            liveAvailability?.let { availability ->
                cardFormattedTimeUntil(
                    availability,
                    DateType.DATE_UNTIL,
                    it,
                    true,
                )
            }
        }
    // Declared as var because the branch below may replace it with the countdown text or clear it.
    var formattedTimeTitle: String =
        start?.let {
            Helper.formatLivestreamStatus(it, hasStartedT, context)
        }.toString()

    // The outer padding applies to the whole column, so the progress bar is inset with the row.
    val newModifier =
        modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 35.dp)

    Column(
        modifier = newModifier,
        verticalArrangement = Arrangement.Top,
    ) {
        val leadingIconId =
            if (hasStartedT) R.drawable.ic_context_play else R.drawable.ic_play_gray
        val textColor =
            if (hasStartedT) ContextMenuColors.resumeTextColor else Color.White.copy(alpha = 0.5f)
        // Only the live-schedule display shows text on the right. It gets the countdown seconds
        // (for example 45) as the format argument while they are non-zero; every other display
        // type clears the right-hand text.
        if (displayType == DisplayType.LIVE_SCHEDULE) {
            if (shouldShowCountdown) {
                formattedTimeTitle = context.getString(CommonR.string.Live_in_n_s, countdownValue)
            }
        } else {
            formattedTimeTitle = ""
        }
        // When there is no start, now stands in for the date argument.
        PlaySectionForLive(
            remainingTime = start ?: now,
            leadingIconId = leadingIconId,
            title = formattedDateTitle?.toString() ?: "",
            startedTitle = formattedTimeTitle,
            modifier = Modifier,
            textColor = textColor,
            onClickAction = onClickAction,
        )

        // The bar is hidden until the stream has started (progress above 0).
        if (liveProgress > 0f) {
            ContextMenuProgressBar(liveProgress)
        }
    }
}

/**
 * More-info row. On click it builds a context-menu click source titled with the item's slug, with
 * no row or tile number, and passes it with the item to navigationAction.
 */
@Composable
fun MoreInfoPopUpRow(
    item: BaseItem,
    modifier: Modifier = Modifier,
    divider: Boolean = false,
    navigationAction: (BaseItem, XdMClickSource) -> Unit,
) {
    PopUpRow(leadingIconId = R.drawable.ic_context_info,
        title = MoreInfoTitle(item),
        modifier = modifier,
        shouldDivider = divider,
        remainingTime = "",
        onClickAction = {
            val clickSource =
                XdMClickSource(
                    clickSourceTitle = item.slug,
                    clickSourceType = XdMClickSource.XdmClickSourceType.ContextMenu.value,
                    clickSourceRowNumber = null,
                    clickSourceTileNumber = null,
                )
            navigationAction(item, clickSource)
        })
}

@Composable
fun MoreInfoTitle(baseItem: BaseItem): String {
    // Series, Episode and Program items get the episode-details label; all other items get the
    // generic details label.
    val titleRes =
        if (baseItem is Series || baseItem is Episode || baseItem is Program) {
            R.string.more_episode_details
        } else {
            R.string.more_details
        }

    return stringResource(titleRes)
}

/**
 * Play or resume row with optional remaining time and a progress bar. The label's first word stays
 * the play or resume string, which is what lets PopUpRow give it the highlighted colour.
 */
@Composable
fun PlayPopUpRow(
    item: BaseItem?,
    modifier: Modifier = Modifier,
    progress: ItemProgress? = null,
    allProgress: Map<String, ItemProgress>? = null,
    continueWatching: Boolean = false,
    totalTime: String?,
    onClickAction: () -> Unit,
) {
    val progressSeconds = progress?.seconds ?: 0
    // Any positive watched-seconds count switches non-episode items to the resume label and turns
    // on the remaining-time text.
    val isResume = progressSeconds > 0

    // A percent of 37 becomes 0.37, used as the progress bar fraction.
    val duration = (progress?.percent?.toFloat() ?: 0f) / 100

    // An episode with seconds watched but a zero percent gets the up-next label instead of resume.
    // With no seconds watched it gets play.
    val playTitle =
        if (item is Episode) {
            if (progressSeconds > 0) {
                if (duration > 0) stringResource(R.string.resume) else stringResource(R.string.up_next_label)
            } else {
                stringResource(R.string.play)
            }
        } else {
            if (isResume) {
                stringResource(R.string.resume)
            } else {
                stringResource(R.string.play)
            }
        }

    val remainingTime =
        totalTime?.let {
            // Null when totalTime is null. Otherwise the result is formatted from the total and
            // the seconds already watched.
            Helper.formatDurationToSeconds(it, progressSeconds)
        }

    val metaInfo = item?.let { contextMenuMetaInfo(it) }
    // The meta info follows after a space, so substringBefore(' ') in PopUpRow still sees only the
    // label.
    val playTitleTitle = "$playTitle $metaInfo"

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PopUpRow(
            leadingIconId = R.drawable.ic_context_play,
            title = playTitleTitle,
            modifier = Modifier,
            shouldDivider = false,
            onClickAction = onClickAction,
            shouldShowRemainingTime = isResume,
            remainingTime = remainingTime,
        )
        // The bar appears only for resumable progress, with the percent-based fraction.
        if (progressSeconds > 0) ContextMenuProgressBar(duration)
    }
}

/**
 * Fixed-height live row. SpaceBetween pushes the icon and title group to the left and startedTitle
 * to the right. The whole row, apart from its vertical padding, handles the click.
 */
@Composable
fun PlaySectionForLive(
    remainingTime: Date,
    leadingIconId: Int,
    title: String,
    startedTitle: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    onClickAction: () -> Unit,
) {
    // First word of the title, compared against the play / resume labels
    val selectedCommonTitle = title.substringBefore(' ')

    val platformTypography = PlatformTypography
    Box(
        modifier =
            modifier
                .height(ContextMenuTokens.ContextMenuHeight()),
    ) {
        // Because padding comes before clickable in the chain, the 14dp vertical padding is
        // outside the tappable area.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .fillMaxSize()
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .requiredHeight(ContextMenuTokens.ContextMenuHeight())
                    .padding(vertical = 14.dp)
                    .clickable {
                        onClickAction()
                    },
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(leadingIconId),
                    contentScale = ContentScale.Fit,
                    contentDescription = title,
                    modifier =
                        Modifier
                            .size(ContextMenuTokens.ContextMenuIconSize())
                            .padding(top = 1.dp),
                )

                Text(
                    text = title,
                    modifier =
                        Modifier.padding(
                            start = (dimensionResource(R.dimen.context_row_image_gap)),
                        ),
                    color =
                        when {
                            // This check comes first, so the play-from-beginning title keeps
                            // textColor even if its first word matches the play label.
                            title == stringResource(R.string.play_episode_from_beginning) -> textColor
                            selectedCommonTitle == stringResource(R.string.play) -> ContextMenuColors.resumeTextColor
                            selectedCommonTitle == stringResource(R.string.resume) -> ContextMenuColors.resumeTextColor
                            else -> textColor
                        },
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = platformTypography.contextMenuTypography().h2,
                )
            }

            // Right-aligned status text, for example the countdown on the live schedule. It is
            // empty for other display types.
            Text(
                text = startedTitle,
                modifier =
                    Modifier.padding(
                        start = (dimensionResource(R.dimen.context_row_image_gap)),
                    ),
                color = ContextMenuColors.timeRemainingTextColor,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                style = platformTypography.contextMenuTypography().h2,
            )
        }
    }
}

/**
 * Generic context-menu row: an optional hairline divider, an icon, a coloured title, and an
 * optional "remaining" text pushed to the right edge.
 */
@Composable
fun PopUpRow(
    leadingIconId: Int,
    title: String,
    modifier: Modifier = Modifier,
    shouldDivider: Boolean = true,
    textColor: Color = Color.White,
    isLive: Boolean = false,
    shouldShowRemainingTime: Boolean = false,
    remainingTime: String?,
    onClickAction: () -> Unit,
) {
    val platformTypography = PlatformTypography
    Box(
        modifier =
            modifier
                .height(ContextMenuTokens.ContextMenuHeight()),
    ) {
        // The Box overlays its children, so the 1dp divider sits on the top edge of the row rather
        // than taking space above it.
        if (shouldDivider) {
            Divider(
                modifier =
                    Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .height(1.dp)
                        .alpha(0.15f)
                        .background(
                            color = ContextMenuColors.textColor,
                        ),
            )
        }
        // As in PlaySectionForLive, the vertical padding precedes clickable and is not tappable.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxSize()
                .fillMaxHeight()
                .requiredHeight(ContextMenuTokens.ContextMenuHeight())
                .padding(vertical = 14.dp)
                .clickable { onClickAction() },
        ) {
            Image(
                painter = painterResource(leadingIconId),
                contentScale = ContentScale.Fit,
                contentDescription = title,
                modifier = Modifier.size(ContextMenuTokens.ContextMenuIconSize()).padding(top = 1.dp)
            )

            // First word of the title, compared against the play / resume labels
            val selectedCommonTitle = title.substringBefore(' ')

            Text(
                text = title,
                modifier = Modifier.padding(start = (dimensionResource(R.dimen.context_row_image_gap))),
                textAlign = TextAlign.Start,
                color =
                    when {
                        // Same precedence as the live row: the from-beginning title is checked
                        // before the first-word play and resume checks.
                        title == stringResource(R.string.play_episode_from_beginning) -> textColor
                        selectedCommonTitle == stringResource(R.string.play) -> ContextMenuColors.resumeTextColor
                        selectedCommonTitle == stringResource(R.string.resume) -> ContextMenuColors.resumeTextColor
                        else -> textColor
                    },
                fontWeight = FontWeight.Normal,
                style = platformTypography.contextMenuTypography().h2,
            )
            // weight(1f) lets this text fill the remaining width, so TextAlign.End places it
            // against the right edge.
            if (shouldShowRemainingTime) {
                Text(
                    text = "$remainingTime remaining",
                    modifier = Modifier.weight(1f).padding(top = 5.dp),
                    textAlign = TextAlign.End,
                    color = ContextMenuColors.timeRemainingTextColor,
                    style = platformTypography.contextMenuTypography().h4,
                )
            }
        }
    }
}

/**
 * Continue-watching actions. Nothing renders unless continueWatching is true. The rows shown
 * depend on the watched fraction, and every action calls its callback and then launches the menu
 * dismissal.
 */
@Composable
fun ProgressPopUpRow(
    item: Playable,
    state: ContextMenuState,
    baseItem: BaseItem,
    modifier: Modifier = Modifier,
    progress: ItemProgress? = null,
    continueWatching: Boolean = false,
    markProgressAction: (Playable, Int) -> Unit = { _, _ -> },
    removeContinueWatchingAction: (BaseItem) -> Unit,
    navigationActions: NavigationActions,
) {
    val scope = rememberCoroutineScope()
    // The watched fraction comes from seconds over the item's whole seconds. For example, 1200 of
    // 2400 gives 0.5. With no progress it is 0.
    val duration = progress?.let { it.seconds.toFloat() / item.duration.inWholeSeconds } ?: 0f

    if (continueWatching) {
        PopUpRow(
            leadingIconId = R.drawable.ic_context_remove_from_cw,
            title = stringResource(R.string.remove_from_continue_watching),
            shouldDivider = true,
            remainingTime = "",
            onClickAction = {
                removeContinueWatchingAction(baseItem)
                scope.launch {
                    dismissContextMenu(state)
                }
            },
        )
        // "Mark as watched" is offered only below 94% watched. At 0.95 it is hidden.
        if (duration < 0.94) {
            PopUpRow(
                leadingIconId = R.drawable.ic_watched_eye,
                title = stringResource(R.string.mark_as_watched),
                shouldDivider = true,
                remainingTime = "",
                onClickAction = {
                    markProgressAction(item, item.duration.inWholeSeconds.toInt())
                    scope.launch {
                        dismissContextMenu(state)
                    }
                },
            )
        }

        // Both rows below need some progress. "Mark as unwatched" resets it to 0 seconds, and
        // "play from beginning" resumes at 0.
        if (duration > 0) {
            PopUpRow(
                leadingIconId = R.drawable.ic_restart,
                title = stringResource(R.string.mark_as_unwatched),
                shouldDivider = true,
                remainingTime = "",
                onClickAction = {
                    markProgressAction(item, 0)
                    scope.launch {
                        dismissContextMenu(state)
                    }
                },
            )

            // The click source carries a fixed title, the context-menu type, no row number and
            // tile "0".
            PopUpRow(
                leadingIconId = R.drawable.ic_restart,
                title = stringResource(R.string.play_episode_from_beginning),
                shouldDivider = true,
                remainingTime = "",
                onClickAction = {
                    navigationActions.onResumeAction(
                        item,
                        0,
                        XdMClickSource(
                            "context menu",
                            XdMClickSource.XdmClickSourceType.ContextMenu.value,
                            null,
                            "0",
                        )
                    )
                    scope.launch {
                        dismissContextMenu(state)
                    }
                },
            )
        }
    }
}

/**
 * Hides the modal state only when it is visible, so calling this on an already hidden menu does
 * nothing. hide() suspends, which is why the callers launch it in a coroutine scope.
 */
suspend fun dismissContextMenu(state: ContextMenuState) {
    if (state.modalState.isVisible) {
        state.modalState.hide()
    }
}
