/*
 * Backs the explore screen: it loads the explore page through the catalogue repository and runs a
 * debounced catalogue search, whose state the UI reads from searchModelState. Text reaches
 * searchText through onSearchTextChanged, and the init collector filters and debounces it before
 * calling search. search and loadMore hand each result to onSearchSuccess or onSearchFailure,
 * which update currentResult and combinedResultItems. combine folds these together with the
 * progress, recent-search and focus flows.
 */
package com.raltalin.ondemand.ui.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.fda.search.Meta
import com.raltalin.ondemand.model.fda.search.SearchResult
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.repository.SearchManager
import com.raltalin.ondemand.repository.remote.fda.CatalogueRepository
import com.raltalin.ondemand.repository.token.TokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import org.koin.java.KoinJavaComponent.inject

private const val EXPLORE_SLUG = "explore"

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class ExploreViewModel : ViewModel() {

    private val _page = MutableStateFlow<Page?>(null)
    val page: StateFlow<Page?> = _page

    /**
     * Koin injects these lazily, so each dependency is resolved on its first use.
     */
    private val tokenManager: TokenManager by inject(TokenManager::class.java)
    private val appStorage: AppStorage by inject(AppStorage::class.java)
    private val repository: CatalogueRepository by inject(CatalogueRepository::class.java)
    private val searchManager: SearchManager by inject(SearchManager::class.java)

    private val searchText = MutableStateFlow("")
    private val showProgressBar = MutableStateFlow(false)
    private val recentSearches = MutableStateFlow<List<String>>(ArrayList())

    private val isSearchBarFocused = MutableStateFlow(false)

    private val analytics: AnalyticsManager by inject(AnalyticsManager::class.java)

    private val currentResult = MutableStateFlow<SearchResult?>(null)
    /**
     * Holds every loaded page of results in order, while currentResult holds only the latest page.
     */
    private val combinedResultItems = MutableStateFlow<List<BaseItem>>(emptyList())

    var searchBarFocusState: Boolean
        get() = isSearchBarFocused.value
        set(value) {
            isSearchBarFocused.value = value
        }

    /**
     * total is read from currentResult.value whenever one of the five flows emits, not taken as a
     * combined input. onSearchSuccess sets currentResult before combinedResultItems, so the
     * emission caused by the new items carries the new total.
     */
    internal val searchModelState = combine(
        searchText,
        combinedResultItems,
        showProgressBar,
        recentSearches,
        isSearchBarFocused
    ) {
        searchText,
        resultItems,
        showProgressBar,
        recentSearches,
        isSearchBarFocused ->
        SearchModelState(
            searchText = searchText,
            matchedItems = resultItems,
            total = currentResult.value?.meta?.total ?: 0,
            showProgressBar = showProgressBar,
            recentSearch = recentSearches,
            isSearchBarFocused = isSearchBarFocused
        )
    }

    var searchJob: Job? = null
    private val emptySearchResult = SearchResult(Meta(0, 0), emptyList())

    init {
        // Trimmed text of two characters or fewer never reaches search. Longer text is debounced,
        // so typing "news" with less than 1000 ms between keys searches only once, for "news",
        // after a one-second pause.
        viewModelScope.launch {
            searchText
                .filter {
                    it.trim().length > 2
                }
                .debounce(1000L)
                .collect { search(it) }
        }
        // Set recent search from persistent storage
        recentSearches.value = appStorage.recentSearches
    }

    /**
     * Collects every page emitted for the explore slug into page. An error prints its message and
     * ends collection, so page keeps its last value.
     */
    fun getPages() {
        // The token check finishes before the page request starts.
        viewModelScope.launch {
            tokenManager.verifyToken()
            repository.getPages(EXPLORE_SLUG)
                .catch { System.out.print(it.message) }
                .flowOn(Dispatchers.IO)
                .collect { _page.value = it }
        }
    }

    /**
     * True only while the latest stored result has a next cursor. Clearing the search or emptying
     * the text sets currentResult to null, which makes this false.
     */
    val shouldShowLoadMore: Boolean
        get() = currentResult.value?.meta?.nextCursor != null

    /**
     * A null, empty or whitespace-only live token counts as logged out.
     */
    fun isLoggedIn(): Boolean = !appStorage.liveToken.value.isNullOrBlank()

    private var loadMoreJob: Job? = null

    /**
     * Calls made while a load-more job is still active are ignored.
     */
    fun loadMore() {
        val nextCursor = currentResult.value?.meta?.nextCursor
        if (loadMoreJob?.isActive == true) return
        if (shouldShowLoadMore && nextCursor != null) {
            loadMoreJob = viewModelScope.launch {
                // The query is read again when the result arrives. A failure only logs, so the
                // current items and cursor stay in place.
                runCatching {
                    searchManager.catalogueSearch(
                        query = searchText.value,
                        limit = 24,
                        cursor = nextCursor
                    )
                }.onSuccess { onSearchSuccess(it, searchText.value) }
                    .onFailure { Logger.w("load more failed: ${it.message}") }
            }
        }
    }

    /**
     * Setting searchText to empty starts no new search, because the collector's filter drops it.
     */
    fun onClearClick() {
        isSearchBarFocused.value = false
        currentResult.value = null
        combinedResultItems.value = emptyList()
        searchText.value = ""
        showProgressBar.value = false
        searchJob?.cancel()
    }

    /**
     * Empty text clears the results and returns without touching the progress bar. Text longer
     * than two trimmed characters turns the bar on, and onSearchSuccess or onSearchFailure turns
     * it off. For example, " ab " trims to "ab", length 2, so it is stored without showing
     * progress.
     */
    fun onSearchTextChanged(changedSearchText: String) {
        if (changedSearchText.isEmpty()) {
            currentResult.value = null
            combinedResultItems.value = emptyList()
            searchText.value = ""
            return
        }
        if (changedSearchText.trim().length > 2) {
            showProgressBar.value = true
        }
        searchText.value = changedSearchText
    }

    /**
     * When the stored list lacks the text, a one-element list holding only this text is stored and
     * then read back into recentSearches. Text that is already stored changes only the focus.
     */
    fun saveRecentSearch(searchText: String) {
        isSearchBarFocused.value = false
        if (!appStorage.recentSearches.contains(searchText)) {
            appStorage.recentSearches = listOf(searchText)
            recentSearches.value = appStorage.recentSearches
        }
    }

    /**
     * Any running search job is cancelled first, and the new job is kept in searchJob so the next
     * search or onClearClick can cancel it. A result with null items goes to onSearchFailure just
     * as a thrown error does, but only the thrown error is logged.
     */
    fun search(query: String, limit: Int = 24) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            runCatching {
                searchManager.catalogueSearch(
                    query = query,
                    limit = limit
                )
            }.onSuccess { result ->
                result.items?.let {
                    onSearchSuccess(result, query)
                } ?: onSearchFailure()
            }.onFailure {
                onSearchFailure()
                Logger.w("search failed: ${it.message}")
            }
        }
    }

    /**
     * A null previousCursor marks a first page, which replaces the list. Any other page is
     * appended, so a first page of 24 items followed by a load-more page of 24 gives 48 items. The
     * analytics event passes the query as both its arguments, together with the page count.
     */
    private fun onSearchSuccess(result: SearchResult, query: String) {
        result.items?.let {
            showProgressBar.value = false
            currentResult.value = result
            combinedResultItems.value = if (result.meta.previousCursor == null) {
                it
            } else {
                combinedResultItems.value + it
            }
            AnalyticsActions.trackEvent(XdmEvent.Search.SearchDirect(query, query, result.meta.count))
            Logger.d("search item success: $query")
        } ?: onSearchFailure()
    }

    /**
     * Stores the empty result instead of null, so searchModelState's total comes from its meta,
     * and clears the list.
     */
    private fun onSearchFailure() {
        showProgressBar.value = false
        currentResult.value = emptySearchResult
        combinedResultItems.value = emptyList()
    }
}
