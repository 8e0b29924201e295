/*
 * Builds the app's main screen content inside the account drawer and picks a layout by device
 * size. On tablets the navigation host is always drawn, and a TabletInfoContent panel fades in
 * over it while the view model's context menu holds an item. On phones MoreInfoModalLayout takes
 * the context menu as its header and the navigation host as its body. Both paths read
 * viewModel.contextMenuState. A LaunchedEffect keyed on the shared reloadPage flag hands the list
 * state and that flag to ReloadPageEffect each time the flag changes.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.components.DirectionalDrawerState
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.OnDemandNavHost
import com.raltalin.ondemand.ui.page.PageViewModel

/**
 * Implements a composable function type taking PaddingValues, so an instance can be passed
 * wherever a padding-aware content lambda is expected; all state it renders is hoisted and passed
 * in through the constructor.
 */
class AccountDrawerContent(
    val accountDrawerState: DirectionalDrawerState,
    private val navigationActions: NavigationActions,
    private val viewModel: AppViewModel,
    private val navControllerState: NavHostController,
    private val toolbarScrollConnection: ToolbarNestedScrollConnection,
    private val onDemandItemWatchStateFlow: State<Map<String, ItemProgress>>,
    private val onDemandFavouritesState: State<FavouritesList>,
    private val lazyColumnState: LazyListState,
    private val pageViewModel: PageViewModel,
    private val reloadPage: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Called by the host with its inner padding; recomposes whenever any State read below changes.
     */
    @Composable
    override fun invoke(innerPadding: PaddingValues) {

        // Keep only the horizontal insets; top and bottom are zero
        val individualContentPadding = PaddingValues(
            start = innerPadding.calculateLeftPadding(LayoutDirection.Ltr),
            top = 0.dp,
            end = innerPadding.calculateRightPadding(LayoutDirection.Ltr),
            bottom = 0.dp
        )
        // Wraps every layout path in the drawer, so the drawer state and navigation actions apply
        // on both tablets and phones.
        AccountDrawerModalLayout(
            drawerState = accountDrawerState,
            navigationActions = navigationActions,
            content = {
                val isTablet = IsTablet()
                if (isTablet) {
                    // Remembered, but overwritten on every recomposition from the context menu, so
                    // it only mirrors that state.
                    val startTransition = remember { mutableStateOf(false) }
                    val contextMenuState = viewModel.contextMenuState
                    // True exactly while a context menu item is selected, e.g. a non-null
                    // itemState shows the panel and null hides it.
                    startTransition.value = contextMenuState.value.itemState != null
                    // Remembered so animation progress survives recomposition; only its target is
                    // updated each pass.
                    val transitionState = remember { MutableTransitionState(false) }
                    transitionState.targetState = startTransition.value
                    // Drawn before the overlay, so the info panel sits on top of the page rather
                    // than replacing it.
                    OnDemandNavHost(
                        navigationState = viewModel.navState.value,
                        navController = navControllerState,
                        nestedScrollConnection = toolbarScrollConnection,
                        allProgress = onDemandItemWatchStateFlow.value,
                        favouritesList = onDemandFavouritesState.value,
                        navigationActions = navigationActions,
                        lazyListState = lazyColumnState,
                        pageViewModel = pageViewModel
                    )
                    // Keeps the overlay composed while it is shown, heading to shown, or still
                    // animating; once fully hidden and idle it leaves composition. After itemState
                    // turns null, currentState stays true until the fade-out ends, so the exit
                    // animation can play.
                    if (transitionState.currentState || transitionState.targetState || !transitionState.isIdle) {
                        // Fade-in starts at once and runs 450 ms from fully transparent.
                        val fadeIn = fadeIn(
                            animationSpec = tween(450, easing = EaseIn, delayMillis = 0),
                            initialAlpha = 0f
                        )
                        // Fade-out waits 400 ms and then fades over 450 ms, so hiding takes 850 ms
                        // in all.
                        val fadeOut = fadeOut(
                            animationSpec = tween(450, easing = EaseOut, delayMillis = 400),
                            targetAlpha = 0f
                        )
                        // Driven by transitionState rather than a Boolean, so its currentState and
                        // isIdle feed the condition above.
                        AnimatedVisibility(
                            visibleState = transitionState,
                            modifier = Modifier,
                            enter = fadeIn,
                            exit = fadeOut,
                        ) {
                            // Gets the transition state as well, and padding with only horizontal
                            // insets.
                            TabletInfoContent(
                                navigationActions = navigationActions,
                                transitionState = transitionState,
                                viewModel = viewModel,
                                innerPadding = individualContentPadding,
                                pageViewModel = pageViewModel
                            )
                        }
                    }
                } else {
                    // Phone path: gets the whole context menu value. The header and body wrappers
                    // are rebuilt and invoked on each composition. The body gets the progress and
                    // favourites State objects, while the tablet path passes their current values.
                    MoreInfoModalLayout(itemState = viewModel.contextMenuState.value, modifier = Modifier.padding(individualContentPadding), headerComposable = {
                        ContextMenuLambda(
                            viewModel = viewModel,
                            navigationActions = navigationActions,
                            paddingValues = individualContentPadding,
                            pageViewModel = pageViewModel,
                        ).invoke()
                    },
                        bodyComposableWithoutToolbar = {
                            NavHostLambda(
                                viewModel = viewModel,
                                navController = navControllerState,
                                nestedScrollConnection = toolbarScrollConnection,
                                progress = onDemandItemWatchStateFlow,
                                favourites = onDemandFavouritesState,
                                navigationActions = navigationActions,
                                lazyListState = lazyColumnState,
                                pageViewModel = pageViewModel,
                            ).invoke()
                        },
                    )
                }
                LaunchedEffect(reloadPage.value) {
                    // Restarts each time reloadPage.value changes and is cancelled if this content
                    // leaves composition.
                    ReloadPageEffect(
                        lazyColumnState,
                        reloadPage
                    )
                }
            }
        )
    }
}
