/*
 * Holds one catalogue collection and its last error message as state flows for the screen.
 * getCollection loads the first page, and loadMoreCollection appends later pages using the cursor
 * stored in that state, so paging does nothing until a first page has arrived. Both calls run
 * verifyToken before their repository request. A failed request only sets the error message, and a
 * later successful emission clears it.
 */
package com.raltalin.ondemand.ui.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.repository.remote.fda.CatalogueRepository
import com.raltalin.ondemand.repository.token.TokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

/**
 * The slug property is the fallback for getCollection when it is called with null.
 */
class CollectionViewModel(var slug: String = "") : ViewModel() {

    private val _collection = MutableStateFlow<ItemCollection?>(null)
    val collection: StateFlow<ItemCollection?> = _collection

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val repository: CatalogueRepository by inject(CatalogueRepository::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)

    private var loadMoreJob: Job? = null

    /**
     * This is false before any page has loaded, and false again once a page comes back with a null
     * nextCursor.
     */
    val shouldLoadMore: Boolean
        get() = _collection.value?.meta?.nextCursor != null

    fun loadMoreCollection(slug: String) {
        // Only one paging job runs at a time, so a repeated scroll trigger cannot request the same
        // cursor twice.
        if (loadMoreJob?.isActive == true) return
        _collection.value?.meta?.nextCursor?.let {
            // The token check finishes before the request starts.
            loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
                tokenManager.verifyToken()
                repository.getMoreCollection(
                    slug = slug,
                    cursor = it
                )
                    .map { nextList ->
                        val updatedList = _collection.value?.items ?: emptyList()
                        // The result keeps the new page's meta, and so its cursor. For example, 20
                        // held items plus a 20-item page gives 40 items with the next cursor.
                        nextList.copy(items = updatedList + nextList.items)
                    }
                    .catch { _error.value = it.message }
                    .flowOn(Dispatchers.IO)
                    .collect { newCollection ->
                        _error.value = null
                        _collection.value = newCollection
                    }
            }
        }
    }

    @ExperimentalCoroutinesApi
    fun getCollection(slug: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            tokenManager.verifyToken()
            // A null argument falls back to the constructor slug.
            repository.getCollection(slug ?: this@CollectionViewModel.slug)
                .catch { _error.value = it.message }
                .flowOn(Dispatchers.IO)
                .collect { resultCollection ->
                    _error.value = null
                    // Each emission replaces the whole collection, including items added by
                    // paging.
                    _collection.value = resultCollection
                }
        }
    }
}
