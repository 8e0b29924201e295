/*
 * Builds the app's navigation graph inside an AnimatedNavHost that opens on the Home route. Screen
 * routes are registered in two ways: directly through composable, with their own enter, exit,
 * pop-enter and pop-exit transitions, or through the page, collection, detail and favourite graph
 * builders. The same progress map, favourites list, navigation actions, scroll connection and page
 * view model are threaded into each screen, so a change to any of them recomposes the screens that
 * read it. A remembered list of strings and three detail destination objects are created once and
 * shared across graphs. The Player, EPG, login and settings routes launch separate Activities
 * instead of composables.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavHostController
import androidx.navigation.activity
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.ui.ErrorContainerView
import com.raltalin.ondemand.ui.NavigationState
import com.raltalin.ondemand.ui.epg.EPGActivity
import com.raltalin.ondemand.ui.login.LoginActivity
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.settings.SettingsActivity
import com.raltalin.ondemand.ui.webView.WebViewScreen

@Composable
fun OnDemandNavHost(
    navigationState: NavigationState?,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    nestedScrollConnection: NestedScrollConnection,
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    navigationActions: NavigationActions,
    lazyListState: LazyListState?,
    pageViewModel: PageViewModel?
) {
    // The constant key means the list is created once and kept across recompositions of this host,
    // but not after the host leaves composition. The same list instance reaches Home and the page,
    // detail and favourite graphs, so whatever one of them adds or removes is seen by the others.
    val stack = remember(true) { mutableListOf<String>() }
    // Each detail destination is remembered so that every recomposition passes the same instance
    // to its detailGraph call; the detail, season and episode variants are separate instances,
    // each registered by its own call below.
    val detailDestination = remember(true) { DetailDestination() }
    val detailSeasonDestination = remember(true) { DetailSeasonDestination() }
    val detailEpisodeDestination = remember(true) { DetailEpisodeDestination() }

    // Any navigation through this controller resolves against the routes declared in this block; a
    // route not declared here has no destination in this graph.
    AnimatedNavHost(navController = navController, startDestination = Home.route, modifier = modifier) {

        // Home is the only screen here whose enter transition is built inline from a fade spec;
        // its other three transitions come from NavHostAnimations like the rest.
        composable(
            route = Home.route,
            deepLinks = Home.deepLinks,
            enterTransition = { fadeIn(NavHostTokens.enterFadeSpec) },
            exitTransition = { NavHostAnimations.homeExitTransition },
            popEnterTransition = { NavHostAnimations.homePopEnterTransition },
            popExitTransition = { NavHostAnimations.homePopExitTransition },
            content = {
                HomeContent(
                    stack = stack,
                    nestedScrollConnection = nestedScrollConnection,
                    navController = navController,
                    navigationState = navigationState,
                    navigationActions = navigationActions,
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    lazyListState = lazyListState
                )
            }
        )

        // Unlike Home, Explore gets the page view model but neither the shared list, the
        // controller nor the scroll connection.
        composable(
            route = Explore.route,
            deepLinks = Explore.deepLinks,
            enterTransition = { NavHostAnimations.exploreEnterTransition },
            exitTransition = { NavHostAnimations.exploreExitTransition },
            popEnterTransition = { NavHostAnimations.explorePopEnterTransition },
            popExitTransition = { NavHostAnimations.explorePopExitTransition },
            content = {
                ExploreScreenContent(
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    navigationActions = navigationActions,
                    pageViewModel = pageViewModel
                )
            }
        )

        // Help reads no app state and declares its own deep links like Home and Explore.
        composable(
            route = Help.route,
            deepLinks = Help.deepLinks,
            enterTransition = { NavHostAnimations.helpEnterTransition },
            exitTransition = { NavHostAnimations.helpExitTransition },
            popEnterTransition = { NavHostAnimations.helpPopEnterTransition },
            popExitTransition = { NavHostAnimations.helpPopExitTransition },
            content = { HelpNavContent() }
        )

        // The empty, login and error containers declare no deep links, so they are reached only by
        // navigating within the app.
        composable(
            route = EmptyContainer.route,
            deepLinks = emptyList(),
            enterTransition = { NavHostAnimations.emptyContainerEnterTransition },
            exitTransition = { NavHostAnimations.emptyContainerExitTransition },
            popEnterTransition = { NavHostAnimations.emptyContainerPopEnterTransition },
            popExitTransition = { NavHostAnimations.emptyContainerPopExitTransition },
            content = { EmptyContainerContent(navigationActions) }
        )

        composable(
            route = LoginContainer.route,
            deepLinks = emptyList(),
            enterTransition = { NavHostAnimations.loginContainerEnterTransition },
            exitTransition = { NavHostAnimations.loginContainerExitTransition },
            popEnterTransition = { NavHostAnimations.loginContainerPopEnterTransition },
            popExitTransition = { NavHostAnimations.loginContainerPopExitTransition },
            content = { LoginContainerContent(navigationActions) }
        )

        // The error screen gets the controller and navigation state so it can act on the current
        // navigation from within its own view.
        composable(
            route = ErrorContainer.route,
            deepLinks = emptyList(),
            enterTransition = { NavHostAnimations.errorContainerEnterTransition },
            exitTransition = { NavHostAnimations.errorContainerExitTransition },
            popEnterTransition = { NavHostAnimations.errorContainerPopEnterTransition },
            popExitTransition = { NavHostAnimations.errorContainerPopExitTransition },
            content = {
                ErrorNavContent(
                    navController = navController,
                    navigationState = navigationState
                )
            }
        )

        // The page graph is registered twice with the same inputs, once for Page and once for
        // PageDeepLink, so both destinations lead to the same page screens and share the same
        // list.
        pageGraph(
            navigationState, nestedScrollConnection, stack,
            navigationActions, favouritesList, onDemandDestination = Page, navController, allProgress
        )

        pageGraph(
            navigationState = navigationState,
            nestedScrollConnection = nestedScrollConnection,
            stack = stack,
            navigationActions = navigationActions,
            favouritesList = favouritesList,
            onDemandDestination = PageDeepLink,
            navController = navController,
            allProgress = allProgress
        )

        // The collection graph is the only graph builder here that takes both the controller and
        // the page view model but not the shared list.
        collectionGraph(
            navigationState = navigationState,
            navigationActions = navigationActions,
            nestedScrollConnection = nestedScrollConnection,
            onDemandDestination = CollectionDestination,
            favouritesList = favouritesList,
            navController = navController,
            pageViewModel = pageViewModel,
            allProgress = allProgress
        )

        // Called once per remembered detail destination; all three receive identical shared state
        // and differ only in the destination object.
        detailGraph(
            navigationState = navigationState,
            navController = navController,
            stack = stack,
            navigationActions = navigationActions,
            allProgress = allProgress,
            favouritesList = favouritesList,
            nestedScrollConnection = nestedScrollConnection,
            onDemandDestination = detailDestination,
            pageViewModel
        )

        detailGraph(
            navigationState = navigationState,
            navController = navController,
            stack = stack,
            navigationActions = navigationActions,
            allProgress = allProgress,
            favouritesList = favouritesList,
            nestedScrollConnection = nestedScrollConnection,
            onDemandDestination = detailSeasonDestination,
            pageViewModel = pageViewModel
        )

        detailGraph(
            navigationState = navigationState,
            navController = navController,
            stack = stack,
            navigationActions = navigationActions,
            allProgress = allProgress,
            favouritesList = favouritesList,
            nestedScrollConnection = nestedScrollConnection,
            onDemandDestination = detailEpisodeDestination,
            pageViewModel = pageViewModel
        )

        // Favourites receives the shared list and page view model but neither the controller nor
        // the navigation state.
        favouriteGraph(
            nestedScrollConnection = nestedScrollConnection,
            stack = stack,
            navigationActions = navigationActions,
            allProgress = allProgress,
            favouritesList = favouritesList,
            onDemandDestination = Favourites,
            pageViewModel = pageViewModel
        )

        // Navigating to an activity route starts that Activity through the ActivityNavigator; the
        // host's animated transitions do not apply to it.
        activity(route = Player.route) {
            activityClass = BaseVideoStreamActivity::class
            deepLink("")
        }

        activity(route = EPG.route) {
            activityClass = EPGActivity::class
        }

        // Login and settings use literal string routes rather than destination objects, so callers
        // must navigate with exactly these strings, including the space in the settings route.
        activity(route = "login") {
            activityClass = LoginActivity::class
        }

        activity(route = "app settings") {
            activityClass = SettingsActivity::class
        }
    }
}

/**
 * Adapts ErrorContainerView to the nav host by passing its two arguments straight through.
 */
@Composable
fun ErrorNavContent(navController: NavHostController, navigationState: NavigationState?) {
    ErrorContainerView(
        navigationState = navigationState,
        navController = navController
    )
}

/**
 * Shows a fixed help page in a web view; changing the help location means editing this literal.
 */
@Composable
fun HelpNavContent() {
    WebViewScreen(url = "https://help.broadcaster.example/hc/en-au/categories/help")
}
