/*
 * Registers the detail destination in a navigation graph and renders its content. detailGraph
 * reads the title and entityType arguments from each back stack entry, and sends numeric titles
 * under a video type to the player route. It keeps a shared list of "type:identifier" labels in
 * step with each entry's lifecycle, then hands off to DetailNavContent inside a black surface.
 * DetailNavContent gets a DetailViewModel keyed by type and identifier and refreshes it when that
 * key changes. It tracks a navigation event once an item has loaded and shows an error view, a
 * loading view or the DetailScreen.
 */
package com.raltalin.ondemand.ui.navigation

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.composable
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.ErrorContainerView
import com.raltalin.ondemand.ui.NavigationState
import com.raltalin.ondemand.ui.detail.DetailScreen
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.rememberFlowWithLifecycle
import com.raltalin.ondemand.ui.ui.detail.DetailViewModel
import composeUI.LoadingView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import unnamed.DetailType

/**
 * Shows the error view only when an error is set and no item has loaded yet, so an error after a
 * successful load keeps the loaded item on screen. It shows the loading view while the item is
 * null, and otherwise the DetailScreen, whose two related lists are empty until their flows emit.
 */
@Composable
fun DetailNavContent(
    navigationState: NavigationState? = null,
    navController: NavHostController,
    identifier: String,
    type: DetailType,
    navBackStackEntry: NavBackStackEntry,
    navigationActions: NavigationActions,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    nestedScrollConnection: NestedScrollConnection? = null,
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    pageViewModel: PageViewModel?,
    loginChanged: Boolean?
) {
    // The "type/identifier" key gives each distinct item its own ViewModel instance in the current
    // owner's store, so detail entries for different items never share state. The custom factory
    // exists because DetailViewModel needs identifier and type as constructor arguments.
    val viewModel = viewModel<DetailViewModel>(
        key = type.name + "/" + identifier,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Unchecked because the factory builds a DetailViewModel whatever modelClass is
                // asked for.
                @Suppress("UNCHECKED_CAST")
                return DetailViewModel(
                    identifier = identifier,
                    type = type
                ) as T
            }
        }
    )
    val detailLiveData = viewModel.detailItem.observeAsState()
    // The same detailItem is also turned into a lifecycle-aware flow, used only by the analytics
    // effect below.
    val detailItemFlow = rememberFlowWithLifecycle(viewModel.detailItem.asFlow())
    val recommendedItemsFlow = rememberFlowWithLifecycle(viewModel.recommendedItems)
    val recommendedItems = recommendedItemsFlow.collectAsState(initial = emptyList())
    val youMayAlsoItemsFlow = rememberFlowWithLifecycle(viewModel.youMayAlsoLikeItems)
    val youMayAlsoItems = youMayAlsoItemsFlow.collectAsState(initial = emptyList())

    // Refresh the detail data whenever the item key changes
    LaunchedEffect(key1 = type.name + "/" + identifier) {
        viewModel.update()
        viewModel.lifecycleResume()
    }

    // Keyed on the back stack entry. The inner block restarts each time the owner reaches STARTED,
    // so one navigation event is tracked per start, as soon as the first non-null item is
    // available.
    DisposableEffect(key1 = navBackStackEntry){
        val job = lifeCycleOwner.lifecycleScope.launch {
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val item = detailItemFlow.first { it != null } ?: return@repeatOnLifecycle
                // Track the navigation once the first loaded item arrives
                AnalyticsActions.trackNavigationEvent(item)
            }
        }
        // Cancelling the job ends the repeat loop when this entry leaves composition.
        onDispose { job.cancel() }
    }

    // Keyed on Unit, so the title is cleared only once, when this content first enters
    // composition.
    LaunchedEffect(Unit) {
        navigationActions.setTitle(null)
    }
    // Without a connection a plain Modifier is passed, so DetailScreen always receives a non-null
    // modifier.
    val scrollModifier = nestedScrollConnection?.let { Modifier.nestedScroll(it) } ?: Modifier
    val errorMessage = viewModel.errorMessage.observeAsState()
    if (errorMessage.value != null && detailLiveData.value == null) {
        // Keyed on the message, so each new error message logs one error event rather than one per
        // recomposition.
        LaunchedEffect(errorMessage.value) {
            AnalyticsActions.trackErrorEvent(true)
        }
        ErrorContainerView(navController = navController)
    } else if (detailLiveData.value == null) {
        LoadingView()
    } else {
        // Runs during every recomposition that reaches the loaded branch, not just once.
        navigationState?.shouldHideBackButtonWhenDeeplink = false
        val item = detailLiveData.value!!
        DetailScreen(
            scrollModifier,
            item,
            recommendedItems.value,
            youMayAlsoItems.value,
            allProgress,
            favouritesList,
            navigationActions,
            pageViewModel,
            loginChanged
        )
    }
}

/**
 * Adds one composable destination built from the given destination's route, arguments and deep
 * links. New entries slide in toward Start with a fade, while exits and pops slide toward End. The
 * stack list is shared with the caller and changed by each entry's lifecycle observer.
 */
fun NavGraphBuilder.detailGraph(
    navigationState: NavigationState?,
    navController: NavHostController,
    stack: MutableList<String>,
    navigationActions: NavigationActions,
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    nestedScrollConnection: NestedScrollConnection,
    onDemandDestination: OnDemandDestination,
    pageViewModel: PageViewModel?,
) {
    composable(
        route = onDemandDestination.route,
        arguments = onDemandDestination.arguments,
        deepLinks = onDemandDestination.deepLinks,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = NavHostTokens.enterSlideSpec
                // Add an optional fade in
            ) + fadeIn(NavHostTokens.enterFadeSpec)
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End
            )
        }
    ) { backStackEntry ->

        BackHandler {
            // Reports the top label before popping, so the label of the screen being left is still
            // present. lastOrNull passes null instead of throwing when the stack is empty.
            AnalyticsActions.onBackHandler(stack.lastOrNull())
            navController.popBackStack()
        }
        val arguments = backStackEntry.arguments
        // A missing title, or an entityType that is not a DetailType, leaves this entry blank.
        val identifier                = arguments?.getString("title") ?: return@composable
        val detailType = arguments.get("entityType") as? DetailType    ?: return@composable
        // A numeric title under a video type (video/123, movie/123) is a video link: as on the
        // collection route, the player takes this entry's place
        if (Regex(VIDEO_REGEX).matches(detailType.name) && TextUtils.isDigitsOnly(identifier)) {
            // Keyed on identifier, so the pop and navigate run once per id instead of on each
            // recomposition. Popping first makes the player take this entry's place instead of
            // stacking on top of it.
            LaunchedEffect(identifier) {
                navController.popBackStack()
                navController.navigate(route = "${Player.baseRoute}/$identifier")
            }
            return@composable
        }
        // The type's string form joined to the identifier is used both as this entry's key in the
        // shared stack and as the destination label.
        val label = "$detailType:$identifier"

        // Null unless something stored the flag in this entry's saved state.
        val loginChanged = backStackEntry.savedStateHandle.get<Boolean>("loginChanged")
        // ON_START adds the label only if it is absent, so repeated starts never duplicate it.
        // ON_STOP removes it, so the stack holds labels of started detail entries only. The
        // destination object is common to every entry of this route, so its label reflects the
        // entry started most recently.
        DisposableEffect(key1 = backStackEntry) {
            val observer = LifecycleEventObserver { _, event ->
                when(event) {
                    Lifecycle.Event.ON_START -> {
                        if (backStackEntry.destination.route != null &&
                            stack.contains(label) == false) {
                            stack += label
                        }
                        backStackEntry.destination.label = label
                    }
                    Lifecycle.Event.ON_STOP -> stack -= label
                    else -> Unit
                }
            }
            // Add the observer to the lifecycle
            backStackEntry.lifecycle.addObserver(observer)

            // When the effect leaves the Composition, remove the observer
            onDispose {
                // Without this removal, a disposed entry would go on adding to and removing from
                // the shared stack.
                backStackEntry.lifecycle.removeObserver(observer)
            }
        }

        // Black background behind the detail screen
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black
        ) {
            DetailNavContent(
                navigationState = navigationState,
                navController = navController,
                identifier = identifier,
                type = detailType,
                navBackStackEntry = backStackEntry,
                navigationActions = navigationActions,
                allProgress = allProgress,
                favouritesList = favouritesList,
                nestedScrollConnection = nestedScrollConnection,
                pageViewModel = pageViewModel,
                loginChanged = loginChanged
            )
        }
    }
}
