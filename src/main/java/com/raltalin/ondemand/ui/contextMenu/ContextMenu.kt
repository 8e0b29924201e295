/*
 * Shows a context menu for one catalogue item as a Compose layout. ContextMenu reads a
 * ContextMenuState and enables back handling only while its modal sheet is visible. It then draws
 * either a live-stream layout or the regular layout, which has a header, play, progress and
 * favourite rows for logged-in users, and a more-info row. User actions are routed through
 * NavigationActions, and the play and more-info actions call closeContextMenu before the follow-up
 * navigation. The preview functions build a state with an expanded sheet, empty navigation actions
 * and no view model, and MockContext renders a plain text summary of the same state.
 */
package com.raltalin.ondemand.ui.contextMenu

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.ui.BaseItemDisplayState
import com.raltalin.ondemand.ui.ContextMenuState
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.BaseItemPreviewProvider
import com.raltalin.ondemand.ui.page.HeroTitleStyle
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.ContextMenuColors
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.theme.SBSColour
import com.raltalin.ondemand.ui.util.BackInvokeHandler

/**
 * Registers back handling first, then draws content only when state.itemState is non-null, so a
 * null item leaves just the back handlers active. Login status comes from model, and the
 * live-stream flag of a Playable item chooses between the live and regular layouts.
 */
@OptIn(
    ExperimentalMaterialApi::class
)
@Composable
fun ContextMenu(
    state: ContextMenuState,
    navigationActions: NavigationActions,
    modifier: Modifier = Modifier,
    model: PageViewModel?,
) {
    // The back handler is enabled only while the modal sheet is visible, so back presses pass
    // through when the menu is hidden. Android 13 (TIRAMISU) and later go through
    // BackInvokeHandler, and older versions use Compose's BackHandler; both close the menu.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BackInvokeHandler(state.modalState.isVisible, 1000) {
            navigationActions.closeContextMenu()
        }
    } else {
        BackHandler(state.modalState.isVisible) {
            navigationActions.closeContextMenu()
        }
    }
    state.itemState?.let { itemState ->
        val item = itemState.item
        // A null view model counts as logged out, which is the case in both previews.
        val isLoggedIn = model?.isLoggedIn ?: false
        // Empty click handler so taps on the menu are consumed
        val menuModifier = modifier.windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars)
            .clickable(onClick = {})
        Column(modifier = menuModifier, verticalArrangement = Arrangement.Top) {
            val playable = item as? Playable
            // This is the item's releaseYear value, passed on unchanged as the isEnded argument of
            // PopUpInfoView.
            val isEnded = itemState.item.releaseYear
            // Items that are not Playable, or that have no liveStream value, are treated as not
            // live.
            val liveStream = playable?.liveStream ?: false
            // Kotlin's toString on a null receiver gives the text "null". For a non-playable item
            // or a missing duration, that text is what Helper.getDurationTime receives.
            val duration = playable?.duration.toString()
            val formattedDuration = Helper.getDurationTime(duration)
            // The live branch draws only the live info view and a live play row. The favourite,
            // progress and more-info rows appear only in the regular branch.
            if (liveStream == true) {
                LivePopUpInfoView(
                    itemState.displayType,
                    itemState.item,
                    navigationActions,
                    totalTime = formattedDuration,
                    state,
                    model,
                )

                LivePlayPopUpRow(
                    item,
                    itemState.displayType,
                    pageViewModel = model,
                    onClickAction =    {
                        if (playable != null) {
                            // Records the tap as coming from the context menu, identified by the
                            // item's slug, for analytics.
                            val xdMClickSource = XdMClickSource(
                                null,
                                itemState.item.slug,
                                XdMClickSource.XdmClickSourceType.ContextMenu.value,
                                null,
                                null
                            )
                            // The menu is closed before playback is requested. Playback resumes
                            // from the saved progress in seconds, or from 0 when there is no
                            // progress.
                            navigationActions.closeContextMenu()
                            navigationActions.onResumeAction(playable,  itemState.progress?.seconds ?: 0, xdMClickSource)
                        }

                    }
                )


            } else {
                // Only an explicit false shows the full info view. Any other value takes the
                // compact continue-watching header, which has the series title and a close button.
                if (itemState.isContinueWatching == false) {
                    PopUpInfoView(
                        itemState.displayType,
                        item,
                        modifier,
                        liveStream ?: false,
                        null,
                        navigationActions,
                        totalTime = formattedDuration,
                        itemState.item.classificationID,
                        isEnded,
                        state
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            itemState.item.seriesTitle,
                            modifier = Modifier.padding(ContextMenuTokens.cWTitleBottomPadding),
                            color = ContextMenuColors.textColor,
                            overflow = TextOverflow.Ellipsis,
                            style = PlatformTypography.contextMenuTypography().h1
                        )
                        // weight(1f) gives the spacer all remaining row width, which pushes the
                        // close button to the end of the row after the title.
                        Spacer(Modifier.weight(1f).background(Color.Green))
                        Box(modifier = Modifier.padding(top = 5.dp)){

                            // Tablets close through navigationActions, while phones get the menu
                            // state itself so CloseView can work on it.
                            if (IsTablet()) {
                                CloseViewTablet(navigationActions)
                            } else {
                                CloseView(state)
                            }
                        }


                    }

                }

                // The action rows share the menu's horizontal padding. Logged-out users see only
                // the more-info row here.
                Column(modifier = Modifier.padding(horizontal = ContextMenuTokens.horizontalPadding)) {
                    if (isLoggedIn) {

                        // Play and progress rows need a Playable, so other item types skip them.
                        if (playable != null) {
                            // Uses the same resume logic as the live row: close the menu, then
                            // resume at progress seconds, or 0 when progress is absent.
                            PlayPopUpRow(
                                itemState.item,
                                modifier = Modifier,
                                progress = itemState.progress,
                                allProgress = null,
                                continueWatching = itemState.isContinueWatching,
                                duration.toString(),
                                onClickAction = {
                                    val xdMClickSource = XdMClickSource(
                                        null,
                                        itemState.item.slug,
                                        XdMClickSource.XdmClickSourceType.ContextMenu.value,
                                        null,
                                        null
                                    )
                                    navigationActions.closeContextMenu()

                                    navigationActions.onResumeAction(
                                        playable,
                                        itemState.progress?.seconds ?: 0, xdMClickSource
                                    )

                                }
                            )

                            // Receives the mark-progress and remove-continue-watching actions
                            // together with the menu state and the continue-watching flag.
                            ProgressPopUpRow(
                                playable,
                                state,
                                baseItem = item,
                                modifier = Modifier,
                                progress = itemState.progress,
                                itemState.isContinueWatching,
                                markProgressAction = navigationActions.markProgressAction,
                                removeContinueWatchingAction = navigationActions.onRemoveContinueWatchingAction,
                                navigationActions = navigationActions
                            )
                        }


                        // Comparing with true treats a null or false shouldShowFavorite as hidden.
                        if (itemState.item.shouldShowFavorite == true) {
                            val isFavourite = itemState.isFavourite
                            // The item's playChecker value decides whether this row draws a
                            // divider.
                            FavouritePopUpRow(
                                item = item,
                                isFavourite,
                                modifier = Modifier,
                                divider = item.playChecker,
                                toggleFavouriteAction = navigationActions.onToggleFavouriteAction,
                                navigationActions = navigationActions
                            )
                        }

                    }
                    // Shown whether or not the user is logged in. The lambda's item parameter
                    // shadows the outer item, so the callback forwards whatever item the row
                    // reports, after closing the menu.
                    MoreInfoPopUpRow(
                        item,
                        Modifier,
                        isLoggedIn,
                        navigationAction =  { item, xdmClickSource ->
                            navigationActions.closeContextMenu()

                            navigationActions.onContextMenuMoreInfoAction(item, xdmClickSource)
                        },
                    )
                    // Only phones get the extra bottom spacing under the rows.
                    if(IsTablet().not()) {
                        Spacer(modifier = Modifier.size(ContextMenuTokens.bottomPadding))
                    }
                }

            }

        }
    }

}

/**
 * Because model is null, isLoggedIn evaluates to false, so this renders the rows available to a
 * logged-out user. The itemCollection parameter is not used.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContextMenuLoggedIn_Preview(
    @PreviewParameter(BaseItemPreviewProvider::class) item: BaseItem,
    itemCollection: ItemCollection,
) {

    // The item is shown with the LIVE_SCHEDULE display type, and the remaining positional
    // arguments are plain false and null values.
    val state = BaseItemDisplayState(
        DisplayType.LIVE_SCHEDULE,
        item,
        false,
        null,
        false,
    )

    // An Expanded sheet state makes modalState.isVisible true, so the back handlers in ContextMenu
    // are enabled in the preview.
    val state2 = ContextMenuState(
        itemState = state,
        modalState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Expanded,
        ),
    )

    ContextMenu(
        state2,
        navigationActions = NavigationActions.empty,
        Modifier.background(SBSColour.secondaryBackground),
        model = null
    )
}

/**
 * Matches the previous preview, passing the null view model positionally, so isLoggedIn is false
 * and only the logged-out rows appear.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview(name = "not logged in")
@Composable
fun ContextMenu_Preview(
    @PreviewParameter(BaseItemPreviewProvider::class) item: BaseItem,
) {

    val state = BaseItemDisplayState(
        DisplayType.LIVE_SCHEDULE,
        item,
        false,
        null,
        false,
    )

    val state2 = ContextMenuState(
        itemState = state,
        modalState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Expanded,
        ),
    )

    ContextMenu(
        state2,
        navigationActions = NavigationActions.empty,
        Modifier.background(SBSColour.secondaryBackground),
        null
    )
}

/**
 * Draws a text-only summary of a ContextMenuState: a fixed heading, the item title, the favourite
 * status and the progress in seconds. It makes no navigation calls.
 */
@Composable
fun MockContext(
    state: ContextMenuState,
    modifier: Modifier = Modifier,
) {
    Surface(color = SBSColour.secondaryBackground, contentColor = Color.White) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Context Menu",
                color = Color.White,
            )
            // A missing item state or item falls back to the text "No Item".
            Text(
                state.itemState?.item?.title ?: "No Item",
                color = Color.White,
                style = HeroTitleStyle()
            )

            // Only an explicit true reads as "Fav", so a missing item state shows "Not fav".
            Text(
                if (state.itemState?.isFavourite == true) "Fav" else "Not fav",
                color = Color.White
            )

            // Missing state or progress prints 0, for example "progress: 0".
            Text(
                "progress: " + (state.itemState?.progress?.seconds ?: 0),
                color = Color.White
            )
        }
    }
}
