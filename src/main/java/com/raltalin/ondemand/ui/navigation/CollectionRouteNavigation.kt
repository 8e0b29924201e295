/*
 * Adds a collection destination to a navigation graph and draws it. The graph entry reads the
 * "slug" and "collections" arguments and sends a numeric slug under a video-like segment to the
 * player route. Otherwise it shows CollectionStateDestination on a black full-size surface. That
 * composable asks a per-slug CollectionViewModel to load the collection, collects its collection
 * and error flows, tracks navigation once a non-null collection arrives and sets the title. It
 * then shows an error view, a live schedule screen or a regular collection screen, and both
 * screens load more items through the same view model.
 */
package com.raltalin.ondemand.ui.navigation

import android.text.TextUtils
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.composable
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.ErrorContainerView
import com.raltalin.ondemand.ui.NavigationState
import com.raltalin.ondemand.ui.collection.CollectionLiveScheduleScreen
import com.raltalin.ondemand.ui.collection.CollectionScreen
import com.raltalin.ondemand.ui.collection.CollectionViewModel
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.rememberFlowWithLifecycle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The %s takes the numeric slug, so slug "42" gives the route "video/42".
 */
private const val PLAY_ROUTE = "video/%s"
/**
 * Used with Regex.matches, which needs the whole "collections" argument to match, so "watch"
 * matches but "watchlist" does not.
 */
const val VIDEO_REGEX = "(video|movie|watch)"

/**
 * The default view model is looked up with the slug as its key, so different slugs under the same
 * store owner get separate CollectionViewModel instances.
 */
@Composable
fun CollectionStateDestination(
    state: NavigationState? = null,
    slug: String,
    modifier: Modifier = Modifier,
    navigationActions: NavigationActions,
    model: CollectionViewModel = viewModel(key = slug),
    navBackStackEntry: NavBackStackEntry,
    list: FavouritesList? = null,
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    pageViewModel: PageViewModel?,
    navController: NavHostController,
    allProgress: Map<String, ItemProgress>?,
) {
    // Loading starts again only when the slug changes, not on every recomposition.
    LaunchedEffect(slug) {
        model.getCollection(slug)
    }

    // Keeps the model captured for this slug, so the tracking effect and the load-more lambdas use
    // the same instance.
    val rememberedViewModel = remember(slug) {
        model
    }

    // Starts as null until the collection flow emits, and while it is null nothing is drawn.
    val collectionState = rememberFlowWithLifecycle(model.collection).collectAsState(null)

    // Keyed on the back stack entry, so a new entry starts a new tracking job and leaving the
    // composition ends the old one.
    DisposableEffect(navBackStackEntry) {
        // Track the navigation once the collection has loaded while the screen is started
        val job = owner.lifecycleScope.launch {
            // The block runs each time the owner reaches STARTED and is cancelled when it drops
            // below STARTED.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // first suspends until a non-null collection appears, so the null check that
                // follows only narrows the type.
                rememberedViewModel.collection.first { collection -> collection != null }
                    .let { list ->
                        list?.also {
                            AnalyticsActions.trackNavigationEvent(item = it)
                        }
                    }
            }
        }

        // Cancelling the job stops the lifecycle loop, so no event is tracked after this entry
        // leaves composition.
        onDispose {
            job.cancel()
        }

    }

    // Runs again when the slug or the loaded title changes, and a missing title sets an empty
    // string.
    LaunchedEffect(slug, collectionState.value?.title) {
        navigationActions.setTitle(collectionState.value?.title ?: "")
    }

    // An error takes priority over any loaded collection.
    val errorResponse by model.error.collectAsState()
    if (errorResponse != null) {
        // Keyed on the error value, so each distinct error is tracked once rather than on every
        // recomposition.
        LaunchedEffect(errorResponse) {
            AnalyticsActions.trackErrorEvent(error = true)
        }
        ErrorContainerView(navController = navController)
    } else {
        collectionState.value?.let {
            // A collection whose items are null or empty draws nothing.
            if (it.items?.isNotEmpty() == true) {
                // Only LIVE_SCHEDULE picks the schedule screen, and every other display type, null
                // included, uses the regular screen.
                val isLive = it.displayType == DisplayType.LIVE_SCHEDULE
                if (!isLive) {
                    CollectionScreen(
                        navigationActions = navigationActions,
                        collection = it,
                        modifier = modifier,
                        pageViewModel = pageViewModel,
                        navController = navController,
                        allProgress = allProgress,
                        shouldLoadMore = rememberedViewModel.shouldLoadMore,
                        onLoadMore = {
                            rememberedViewModel.loadMoreCollection(slug)
                        }
                    )
                } else {
                    // The schedule screen gets pageViewModel as its model and gets no
                    // navController.
                    CollectionLiveScheduleScreen(
                        navigationActions = navigationActions,
                        collection = it,
                        modifier = modifier,
                        model = pageViewModel,
                        allProgress = allProgress,
                        shouldLoadMore = rememberedViewModel.shouldLoadMore,
                        onLoadMore = {
                            rememberedViewModel.loadMoreCollection(slug)
                        }
                    )
                }
            }
        }

    }

}

/**
 * Takes its route, arguments and deep links from onDemandDestination and passes shared state down
 * to each collection screen.
 */
fun NavGraphBuilder.collectionGraph(
    navigationState: NavigationState?,
    navigationActions: NavigationActions,
    nestedScrollConnection: NestedScrollConnection,
    onDemandDestination: OnDemandDestination,
    favouritesList: FavouritesList?,
    navController: NavHostController,
    pageViewModel: PageViewModel?,
    allProgress: Map<String, ItemProgress>?) {
    // Enter and pop-enter slide towards Start, while exit and pop-exit slide towards End.
    composable(
        route = onDemandDestination.route, arguments = onDemandDestination.arguments,
        deepLinks = onDemandDestination.deepLinks,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
            )
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
            )
        }
    ) { navBackStackEntry ->
        val arguments = navBackStackEntry.arguments ?: return@composable
        // If either argument is missing, the entry draws nothing.
        val slug = arguments.getString("slug") ?: return@composable
        val collections =
            navBackStackEntry.arguments?.getString("collections") ?: return@composable
        // A numeric slug under a video route is a video deep link: open the player instead
        val isVideo = Regex(VIDEO_REGEX).matches(collections)
                && TextUtils.isDigitsOnly(slug)
        // For collections "movie" and slug "42", this pops the current entry and then navigates to
        // "video/42", so going back from the player skips this redirect entry.
        LaunchedEffect(slug) {
            if (isVideo) {
                val playRoute = String
                    .format(
                        format = PLAY_ROUTE,
                        slug
                    )
                navController.popBackStack()
                navController.navigate(route = playRoute)
            }
        }
        // Returning here for videos means the collection is never loaded or tracked for that slug.
        if (isVideo) {
            return@composable
        }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black
        ) {
            // The nested scroll modifier links the collection's scrolling to the connection passed
            // into the graph.
            CollectionStateDestination(
                state = navigationState,
                slug = slug,
                modifier = Modifier.nestedScroll(connection = nestedScrollConnection),
                navigationActions = navigationActions,
                navBackStackEntry = navBackStackEntry,
                list = favouritesList,
                pageViewModel = pageViewModel,
                navController = navController,
                allProgress = allProgress
            )
        }
    }
}
