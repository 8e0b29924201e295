/*
 * Shows the Explore tab: a search bar at the top and, while no search results match, the catalogue
 * page below it. Search state and the page both come from ExploreViewModel flows, and those flows
 * are collected only while the lifecycle is active. A separate coroutine waits for the first
 * loaded page and reports it as a navigation event. Selecting a search result or a page item sends
 * an analytics event before calling the shared navigation action. The preview starts Koin with
 * in-memory storage and real service clients so that both view models can be resolved.
 */
package com.raltalin.ondemand.ui.explore

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.raltalin.ondemand.analytics.model.Event
import com.raltalin.ondemand.analytics.model.ScreenActionAnalyticsData
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.InMemoryStorage
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.repository.APIMemberDataManager
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.MemberDataManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.SearchManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.repository.remote.fda.CatalogueRepository
import com.raltalin.ondemand.repository.remote.fda.EPGApiClient
import com.raltalin.ondemand.repository.remote.fda.EPGService
import com.raltalin.ondemand.repository.remote.fda.FDAApiClient
import com.raltalin.ondemand.repository.remote.fda.FDAService
import com.raltalin.ondemand.repository.remote.v3api.SessionService
import com.raltalin.ondemand.repository.remote.v3api.V3APICatalogue
import com.raltalin.ondemand.repository.remote.v3api.V3APIClient
import com.raltalin.ondemand.repository.remote.v3api.V3APISession
import com.raltalin.ondemand.repository.remote.v3api.V3APIVideoStream
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.remote.v3api.V3ProgressService
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamService
import com.raltalin.ondemand.ui.navigation.Explore
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageList
import com.raltalin.ondemand.ui.page.PageScreenToken
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.rememberFlowWithLifecycle
import composeUI.LoadingView
import composeUI.SearchView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

@OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ExploreScreen(
    modifier: Modifier = Modifier,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel?,
) {
    // Resolved through Koin, so the instance is scoped to the current ViewModelStoreOwner;
    // remember then keeps the first resolved instance across recompositions.
    val viewModel = koinViewModel<ExploreViewModel>()
    val exploreViewModel = remember {
        viewModel
    }

    // The Empty initial value gives SearchView text, items and totals to render before the view
    // model's flow emits for the first time.
    val searchModelState by rememberFlowWithLifecycle(exploreViewModel.searchModelState).collectAsState(initial = SearchModelState.Empty)
    // Stays null until getPages delivers a page, and that null is what shows LoadingView further
    // down.
    val page by rememberFlowWithLifecycle(exploreViewModel.page).collectAsState(initial = null)
    val owner = LocalLifecycleOwner.current

    // Track the navigation event once the page has been loaded
    DisposableEffect(Explore.route) {
        // This coroutine runs in the lifecycle owner's scope and is cancelled when this effect
        // leaves composition.
        val trackingJob = owner.lifecycleScope.launch {
            // The block restarts each time the lifecycle returns to STARTED after being stopped,
            // so the navigation event can be tracked again on every return to the foreground, not
            // just once.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // first with a predicate suspends until a non-null page arrives, so tracking waits
                // for loading to finish; its result is still typed Page?, which is why the null
                // check is kept.
                exploreViewModel.page.first{ value: Page? ->
                    value != null
                }.let {
                    if (it != null) AnalyticsActions.trackNavigationEvent(it)
                }
            }
        }
        // Cancelling here stops the repeatOnLifecycle loop when the screen leaves composition,
        // even though lifecycleScope itself outlives it.
        onDispose { trackingJob.cancel() }
    }

    // Explore.route is the only key, so pages are requested once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Explore.route) {
        exploreViewModel.getPages()
    }

    // The 110dp bottom padding keeps the content clear of whatever is drawn over the bottom of the
    // screen, and the status bar insets keep the search bar below the system bar.
    Column(
        modifier = modifier
            .padding(bottom = 110.dp)
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top
    ) {
        // Choosing a result saves its title as a recent search, then clears focus so the bar
        // collapses. It logs a SearchResultClick event that carries the current search text and
        // navigates with a click source whose row and tile numbers are null.
        SearchView(
            searchText = searchModelState.searchText,
            matchedItems = searchModelState.matchedItems,
            total = searchModelState.total,
            shouldShowLoadMore = exploreViewModel.shouldShowLoadMore,
            showProgressBar = searchModelState.showProgressBar,
            isSearchBarFocus = exploreViewModel.searchBarFocusState,
            recentSearches = searchModelState.recentSearch,
            placeholderText = "Search",
            allProgress = allProgress,
            onSearchTextChanged = {
                exploreViewModel.onSearchTextChanged(it)
            },
            onClearClick = {
                exploreViewModel.onClearClick()
            },
            selectSearchResultRowAction = { it, _ ->
                exploreViewModel.saveRecentSearch(it.title)
                exploreViewModel.searchBarFocusState = false
                val analyticsData = ScreenActionAnalyticsData(
                    destination = it.title,
                    event = Event.NavigationType.SEARCH_RESULT_CLICKED,
                    clickSourceTitle = "search",
                    clickSourceType = Event.NavigationType.SEARCH_RESULT_CLICKED,
                    clickSourceRowNumber = 0,
                    clickSourceTileNumber = 0
                )
                val xdmClickSource = XdMClickSource(
                    clickSourceTitle = "search",
                    clickSourceType = XdMClickSource.XdmClickSourceType.SearchResultClicked.value,
                    clickSourceRowNumber = null,
                    clickSourceTileNumber = null
                )
                val searchEvent = XdmEvent.Search.SearchResultClick(location = "s:ondemand:explore", interactionName = searchModelState.searchText)
                AnalyticsActions.trackEvent(searchEvent)
                navigationActions.onSelectItemAction(it, xdmClickSource)
            },
            onFocusChanged = { exploreViewModel.searchBarFocusState = it },
            onLoadMore = {
                exploreViewModel.loadMore()
            }
        )

        // Any non-empty result list hides the whole catalogue, so clearing the search (emptying
        // matchedItems) is what brings the page back.
        if (searchModelState.matchedItems.isEmpty()) {
            // The Elvis operator falls back to LoadingView only while page is null, because the
            // let branch returns Unit, never null. Page item taps are wrapped to log
            // SuggestedSearchesClick with the item title before delegating to the original
            // onSelectItemAction.
            page?.let { category ->
                PageList(
                    category,
                    allProgress = allProgress,
                    favouritesList,
                    Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp)
                        .padding(bottom = PageScreenToken.BottomPadding),
                    navigationActions = navigationActions.copy(onSelectItemAction = { selectedItem, clickSource ->
                        AnalyticsActions.trackEvent(XdmEvent.Search.SuggestedSearchesClick(selectedItem.title))
                        navigationActions.onSelectItemAction.invoke(selectedItem, clickSource)
                    }),
                    model = pageViewModel
                )
            } ?: LoadingView()
        }
    }
}

/**
 * Preview that builds its own dependency graph instead of relying on app startup.
 */
@Preview
@Composable
fun ExploreScreen_Preview() {
    // InMemoryStorage stands in for persisted preferences, and a plain OkHttpClient is shared by
    // the API clients below through get().
    val preferencesModule = module {
        single<AppStorage> {InMemoryStorage}
        single { OkHttpClient.Builder().build() }
    }
    // viewModelOf constructs ExploreViewModel by resolving each constructor parameter from the
    // other modules.
    val viewModelModule = module {
        viewModelOf(::ExploreViewModel)
    }
    // Each binding is a single, so every manager and service is created once and shared; the get()
    // calls resolve to the OkHttpClient or storage declared in preferencesModule.
    val injectionModule = module {
        single<FDAService> { FDAApiClient(get(), get(), false).buildService }
        single<EPGService> { EPGApiClient(get()).buildService }
        single<VideoStreamService> { V3APIVideoStream().service() }
        single { CatalogueRepository() }
        single<SessionService> { V3APISession().service() }
        single<V3ProgressService> { V3APIClient(get()).buildService }
        single { ProgressManager() }
        single { FavouriteManager() }
        single { SearchManager() }
        single<MemberDataManager> { APIMemberDataManager() }
        single<V3CatalogueService> { V3APICatalogue(get()).buildService }
        single { UserItemsManager() }
    }
    // startKoin throws if Koin is already running, so the check lets the preview recompose or
    // rerun without starting a second container.
    if (GlobalContext.getOrNull() == null) GlobalContext.startKoin {
        modules(
            viewModelModule,
            injectionModule,
            preferencesModule
        )
    }
    // Resolved through the same Koin graph as ExploreViewModel inside ExploreScreen.
    val pageViewModel = koinViewModel<PageViewModel>()
    // Only the required arguments are passed, so allProgress and favouritesList stay null and
    // navigation actions do nothing.
    ExploreScreen(
        navigationActions = NavigationActions.empty,
        pageViewModel = pageViewModel
    )
}
