/*
 * Builds a slug-keyed page destination for a Compose navigation graph and renders its content.
 * pageGraph reads the "slug" argument and sends the live slug to the EPG route. For any other slug
 * it keeps the caller's tracking stack in step with the back stack entry's lifecycle, then hosts
 * PageNavContent on a black surface. PageNavContent gets a PageViewModel from Koin with the slug
 * as its parameter and fetches on each slug change. It mirrors the page title into
 * navigationActions and shows either an error view or PageScreen. The same stack list is written
 * by the lifecycle observer and read by the back handler.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.composable
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.ErrorContainerView
import com.raltalin.ondemand.ui.NavigationState
import com.raltalin.ondemand.ui.page.PageScreen
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.rememberFlowWithLifecycle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder

/**
 * This slug is never rendered as a page; the destination body replaces it with the EPG route.
 */
private const val LIVE = "live"

@OptIn(KoinInternalApi::class)
@Composable
fun PageNavContent(
    slug: String,
    navController: NavHostController, navigationState: NavigationState?,
    navBackStackEntry: NavBackStackEntry, navigationActions: NavigationActions,
    modifier: Modifier = Modifier, allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    lazyListState: LazyListState? = null
) {
    // Remembered per slug, so a new slug gives a new factory lambda that hands a ParametersHolder
    // holding just the slug to resolveViewModel.
    val parameters = remember(slug) { { ParametersHolder(mutableListOf<Any?>(slug)) } }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // GlobalContext.get() throws if Koin has not been started, so Koin must be running before this
    // composable is first composed.
    val scope = GlobalContext.get().scopeRegistry.rootScope
    // Prefer the back stack entry's arguments as creation extras when available
    val entryExtras = (viewModelStoreOwner as? NavBackStackEntry)?.arguments?.toExtras(viewModelStoreOwner)
    val viewModel: PageViewModel = resolveViewModel(
        PageViewModel::class, viewModelStoreOwner.viewModelStore, null,
        entryExtras ?: extras, null, scope, parameters
    )

    // Holds the instance from the first composition for this slug; the effects below use it, while
    // the error check and PageScreen read the freshly resolved viewModel.
    val currentViewModel = remember(slug) { viewModel }
    val pageStateFlowLifecycleAware = rememberFlowWithLifecycle(currentViewModel.page)
    // Starts at null until the view model emits, and null is treated as "still loading" further
    // down.
    val nullableState = pageStateFlowLifecycleAware.collectAsState(null)

    // repeatOnLifecycle restarts the block each time the owner reaches STARTED. So every return to
    // the foreground sends one navigation event, for the first non-null page. The coroutine runs
    // in the owner's lifecycleScope and is cancelled when this effect is disposed.
    DisposableEffect(navBackStackEntry) {
        val job = lifeCycleOwner.lifecycleScope.launch {
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // first suspends until a non-null page arrives, so nothing is tracked while the
                // page is still loading.
                currentViewModel.page.first { it != null }?.let {
                    AnalyticsActions.trackNavigationEvent(it)
                }
            }
        }
        onDispose { job.cancel() }
    }

    // Clearing the title first keeps the previous slug's title from showing while the new page
    // loads; this only reruns when the slug changes.
    LaunchedEffect(slug) {
        navigationActions.setTitle("")
        currentViewModel.fetch()
    }

    // derivedStateOf makes title change only when the page's title value changes, not on every
    // page emission.
    val title by remember {
        derivedStateOf {
            nullableState.value?.title
        }
    }

    // Runs on first composition and again whenever the derived title changes, and that includes
    // null while there is no page.
    LaunchedEffect(title) {
        navigationActions.setTitle(title)
    }

    // An error takes priority over any page that has already loaded.
    if (viewModel.error.collectAsState().value != null) {
        // Keyed on Unit, so the event is sent once each time the error branch enters composition.
        LaunchedEffect(Unit) { AnalyticsActions.trackErrorEvent(true) }
        ErrorContainerView(navController = navController)
    } else {
        // This is written during composition, so it is set again on every recomposition of the
        // non-error branch.
        navigationState?.shouldHideBackButtonWhenDeeplink = false

        val page = nullableState.value
        // For example, a page titled "Home" is tagged "Home", and a null page is tagged
        // "page-loading".
        val tag = page?.title ?: "page-loading"

        PageScreen(
            page = nullableState.value,
            modifier = modifier.testTag(tag),
            allProgress = allProgress,
            favouritesList = favouritesList,
            listState = lazyListState,
            navigationActions = navigationActions,
            pageViewModel = viewModel
        )
    }
}

@OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
fun NavGraphBuilder.pageGraph(
    navigationState: NavigationState? = null,
    nestedScrollConnection: NestedScrollConnection,
    stack: MutableList<String>,
    navigationActions: NavigationActions,
    favouritesList: FavouritesList? = null,
    onDemandDestination: OnDemandDestination,
    navController: NavHostController,
    allProgress: Map<String, ItemProgress>?
) {
    // Only the forward enter uses NavHostTokens.enterSlideSpec; the other three transitions use
    // the default slide spec.
    this.composable(
        onDemandDestination.route,
        arguments = onDemandDestination.arguments,
        deepLinks = onDemandDestination.deepLinks,
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                NavHostTokens.enterSlideSpec
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End
            )
        }
    ) { navBackStackEntry ->
        val slug = navBackStackEntry.arguments?.getString("slug") ?: return@composable

        val isLive = LIVE == slug

        // For example, a route "page/{slug}" with slug "news" becomes "page/news". It is null when
        // the destination has no route.
        val trackingRoute =
            navBackStackEntry.destination.route?.replace("{slug}", slug)

        // Always enabled; it reports the top of the tracking stack, which is null if the stack is
        // empty, and then pops.
        BackHandler(true) {
            AnalyticsActions.onBackHandler(stack.lastOrNull())
            navController.popBackStack()
        }

        // Navigation runs inside an effect rather than during composition. This entry is popped
        // first so that the live entry does not stay under the EPG screen.
        LaunchedEffect(slug) {
            if (isLive) {
                navController.popBackStack()
                navController.navigate(EPG.route)
            }
        }

        // Stops the live slug from registering the tracking observer or rendering any content.
        if (isLive) return@composable

        DisposableEffect(navBackStackEntry) {
            val observer =
                LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                    when (event) {
                        // The contains check keeps a repeated start from adding a duplicate, but
                        // the route is still set as the current page each time.
                        Lifecycle.Event.ON_START -> {
                            navBackStackEntry.destination.route?.let {
                                trackingRoute?.let { route ->
                                    if (!stack.contains(route))
                                        stack.add(route)
                                    AnalyticsActions.setCurrentPage(route)
                                }
                            }
                            Logger.d("adding $slug to tracking stack\n${stack.joinToString(",")}")
                        }
                        Lifecycle.Event.ON_STOP -> {
                            // Removes only the first matching entry, and returns false when the
                            // route was not in the stack.
                            val removed = stack.remove(trackingRoute)
                            Logger.d("Was able to remove $trackingRoute from stack: $removed")
                            Logger.d("New tracking stack: ${stack.joinToString(",")}")
                        }
                        Lifecycle.Event.ON_CREATE -> Logger.d("On create: $trackingRoute")
                        Lifecycle.Event.ON_DESTROY -> Logger.d("On destroy: $trackingRoute")
                        Lifecycle.Event.ON_PAUSE -> Logger.d("On pause: $trackingRoute")
                        Lifecycle.Event.ON_RESUME -> Logger.d("On resume: $trackingRoute")
                        Lifecycle.Event.ON_ANY -> Logger.d("On any: $trackingRoute")
                        else -> {}
                    }
                }

            // Add the observer to the lifecycle
            navBackStackEntry.lifecycle.addObserver(observer)

            // When the effect leaves the Composition, remove the observer
            onDispose {
                navBackStackEntry.lifecycle.removeObserver(observer)
            }
        }

        // The nestedScroll connection goes only on PageNavContent's modifier, not on the Surface.
        val modifier = Modifier
        Surface(
            modifier = modifier.fillMaxSize(),
            color = Color.Black
        ) {
            PageNavContent(
                slug = slug,
                navController = navController,
                navigationState = navigationState,
                navBackStackEntry = navBackStackEntry,
                navigationActions = navigationActions,
                modifier = modifier.nestedScroll(nestedScrollConnection),
                allProgress = allProgress,
                favouritesList = favouritesList,
            )
        }
    }
}
