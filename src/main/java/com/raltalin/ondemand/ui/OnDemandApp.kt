/*
 * Builds the app's root screen inside the theme. Until onboarding is done it shows only the
 * onboarding pager. After that it shows a Scaffold whose top bar, bottom bar, snackbar host and
 * drawer content all share one AppViewModel, one nav controller and the Home page view model. The
 * current back stack entry picks the highlighted tab and is reported to the view model on every
 * change. A shared header offset is fed by a nested scroll connection and reset by an effect keyed
 * on the nav controller. Progress and favourites are fetched once when the shell is composed and
 * collected as state for the content.
 */
package com.raltalin.ondemand.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.repository.FavouritesProvider
import com.raltalin.ondemand.repository.ProgressProvider
import com.raltalin.ondemand.ui.components.ScreenHeaderTokens
import com.raltalin.ondemand.ui.navigation.Home
import com.raltalin.ondemand.ui.navigation.navActions
import com.raltalin.ondemand.ui.navigation.ondemandTabRowScreens
import com.raltalin.ondemand.ui.onboarding.OnboardingPager
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.OnDemandTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The app shell. On a first launch it shows onboarding; afterwards the header, the account
 * drawer over the nav host (with the context menu), the bottom tab row and the snackbar host.
 */
@Composable
fun OnDemandApp(
    progressProvider: ProgressProvider,
    favouritesProvider: FavouritesProvider,
    analyticsManager: AnalyticsManager
) {
    OnDemandTheme {
        val viewModel = koinViewModel<AppViewModel>()
        // The branch is chosen on each composition from shouldOnboard's current value. The nav
        // controller and all remembered state below exist only in the else branch, so they are
        // created fresh when onboarding ends.
        if (viewModel.shouldOnboard.value) {
            OnboardingPager(onCompletion = finishOnboarding(viewModel))
        } else {
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            val navController = rememberNavController()
            val currentBackStackEntry by navController.currentBackStackEntryAsState()
            val currentDestination = currentBackStackEntry?.destination
            // A null destination before the graph is set, or any route not in the tab row, falls
            // back to Home, so Home's tab stays highlighted there.
            val currentScreen = ondemandTabRowScreens.find { it.route == currentDestination?.route } ?: Home
            // Keyed on the back stack entry, so the effect restarts on every navigation and hands
            // the new destination to updateCurrentRoute.
            LaunchedEffect(currentBackStackEntry) { updateCurrentRoute(navController, viewModel, currentDestination)() }

            val navState = viewModel.navState.value
            val navigationActions = navActions(navController, progressProvider, favouritesProvider, viewModel, navState.drawerState)
            // Built with Home.route as its parameter and shared by the top bar and the drawer
            // content.
            val pageViewModel = koinViewModel<PageViewModel> { parametersOf(Home.route) }

            // The header slides away with the content and comes back on each destination change.
            val toolbarHeightPx = with(LocalDensity.current) { ScreenHeaderTokens.containerHeight.toPx() }
            // Header offset in pixels, starting at 0; the scroll connection, the reset effect and
            // the top bar all read or write this one state.
            val toolbarOffsetHeightPx = remember { mutableStateOf(0f) }
            // Remembered without keys, so the connection keeps the height read on the first
            // composition even if the density later changes.
            val toolbarScrollConnection = remember { ToolbarNestedScrollConnection(toolbarOffsetHeightPx, toolbarHeightPx) }
            DisposableEffect(navController, effect = ToolbarResetEffect(navController, toolbarOffsetHeightPx))
            // The cast needs the composition's context to be a ComponentActivity. Being keyed on
            // the nav controller, the effect is set up once per controller and disposed when the
            // shell leaves composition.
            DisposableEffect(navController, effect = newIntentListenerEffect(context as ComponentActivity, navController))

            val progress = viewModel.progressFlow.collectAsState()
            val favourites = viewModel.favouritesFlow.collectAsState()
            // Runs once per composition of the shell: progress loads through the provider and
            // favourites through the view model, which feed the two flows collected above.
            LaunchedEffect(Unit) {
                progressProvider.fetchProgress()
                viewModel.getAllFavourites()
            }

            val lazyListState = rememberLazyListState()
            // Flag shared by the bottom bar and the drawer content.
            val reloadPage = remember { mutableStateOf(false) }
            val snackBarHostState = remember { SnackbarHostState() }

            Scaffold(
                topBar = {
                    TopNavVisibility(
                        navState.shouldShowTopBar(), pageViewModel, navigationActions, toolbarOffsetHeightPx,
                        coroutineScope, navController, context
                    ).invoke()
                },
                bottomBar = {
                    BottomBarContent(viewModel.showBottomBar(), currentScreen, coroutineScope, navigationActions, reloadPage).invoke()
                },
                snackbarHost = { SnackbarContent(snackBarHostState).invoke() },
                containerColor = Color.Black,
                contentColor = Color.White,
                content = { innerPadding ->
                    AccountDrawerContent(
                        navState.drawerState, navigationActions, viewModel, navController, toolbarScrollConnection,
                        progress, favourites, lazyListState, pageViewModel, reloadPage
                    ).invoke(innerPadding)
                }
            )
        }
    }
}
