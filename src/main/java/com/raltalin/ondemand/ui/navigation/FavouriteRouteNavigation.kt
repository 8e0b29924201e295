/*
 * Registers a fading navigation destination that shows the user's saved content, and provides two
 * small screens for the empty and signed-out cases. favouriteGraph wraps the destination in a
 * full-size black surface inset for the status and navigation bars, then hands the caller's
 * progress, favourites and view model to FavouritesNavContent. That composable reads the
 * continue-watching and favourites collections from UserItemsManager, asks it for a network
 * refresh, and passes everything to UserContentScreen. The other two composables only forward
 * callbacks from NavigationActions to prebuilt views.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.ui.favourites.EmptyContainerView
import com.raltalin.ondemand.ui.favourites.SignInScreen
import com.raltalin.ondemand.ui.favourites.UserContentScreen
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.rememberFlowWithLifecycle
import org.koin.java.KoinJavaComponent


/**
 * Route and deep links both come from onDemandDestination, so one builder can register different
 * destinations with the same content.
 */
fun NavGraphBuilder.favouriteGraph(
    nestedScrollConnection: NestedScrollConnection,
    stack: List<String>,
    navigationActions: NavigationActions,
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    onDemandDestination: OnDemandDestination,
    pageViewModel: PageViewModel?
) {
    // Push and pop use the same fade in and fade out specs, so going back looks the same as going
    // forward.
    composable(
        onDemandDestination.route,
        deepLinks = onDemandDestination.deepLinks,
        enterTransition = { fadeIn(animationSpec = NavHostTokens.enterFadeSpec) },
        exitTransition = { fadeOut(animationSpec = NavHostTokens.exitFadeSpec) },
        popEnterTransition = { fadeIn(animationSpec = NavHostTokens.enterFadeSpec) },
        popExitTransition = { fadeOut(animationSpec = NavHostTokens.exitFadeSpec) }
    ) { navBackStackEntry ->
        Surface(
            color = Color.Black,
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            // The nested scroll connection is attached to the content so that an outer layout can
            // react to scrolling inside it.
            FavouritesNavContent(
                navBackStackEntry = navBackStackEntry,
                allProgress = allProgress,
                favouritesList = favouritesList,
                navigationActions = navigationActions,
                modifier = Modifier.nestedScroll(connection = nestedScrollConnection),
                pageViewModel = pageViewModel
            )
        }
    }
}

@Composable
fun FavouritesNavContent(
    navBackStackEntry: NavBackStackEntry,
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    navigationActions: NavigationActions,
    modifier: Modifier = Modifier,
    pageViewModel: PageViewModel?
) {

    // The manager is taken from Koin's global container rather than passed in, so every caller
    // shares whatever instance Koin supplies.
    val userItemsManager = KoinJavaComponent.get<UserItemsManager>(UserItemsManager::class.java)
    // With an initial value of null, the first frames get null sections until the flow emits, so
    // UserContentScreen has to handle a missing section.
    val continueWatching by rememberFlowWithLifecycle(userItemsManager.continueWatchingCollection)
        .collectAsState(initial = null)

    val favouritesCollection by rememberFlowWithLifecycle(userItemsManager.favouritesCollection)
        .collectAsState(initial = null)

    // the first composition will force the data to fetch from the network
    LaunchedEffect(key1 = Favourites.route) {
        // The key is a constant, so the refresh runs each time this content enters composition,
        // but not again on recomposition.
        userItemsManager.refresh(now = true)
    }

    // Null inputs fall back to defaults here: no progress becomes an empty map, no favourites
    // becomes FavouritesList.empty(), and a missing view model counts as logged out.
    UserContentScreen(
        modifier = modifier,
        continueWatchingSection = continueWatching,
        favouritesSection = favouritesCollection,
        state = null,
        itemProgress = allProgress ?: emptyMap(),
        favourites = favouritesList ?: FavouritesList.empty(),
        navigationActions = navigationActions,
        loggedIn = pageViewModel?.isLoggedIn ?: false, pageViewModel = pageViewModel
    )
}

@Composable
fun EmptyNavContent(
    navigationActions: NavigationActions
) {
    // Shows the empty-state view in its player-error form, offering both sign-in and account
    // creation.
    EmptyContainerView(
        loginAction = navigationActions.loginRequest,
        createAccountAction = navigationActions.createAccountRequest,
        isPlayerErrorView = true
    )
}


@Composable
fun LoginNavContent(navigationActions: NavigationActions) {
    // Passes the login and create-account callbacks through, along with the callback for login
    // changes.
    SignInScreen(
        navigationActions.loginRequest,
        navigationActions.createAccountRequest,
        loginChanged = navigationActions.logginChanged
    )
}
