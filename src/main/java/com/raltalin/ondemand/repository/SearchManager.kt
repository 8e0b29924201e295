/*
 * Thin wrapper that resolves the search service lazily through Koin and forwards catalogue
 * queries, with paging defaults of 24 results and no cursor.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.model.fda.search.SearchResult
import com.raltalin.ondemand.repository.remote.fda.ContentSearchService
import org.koin.java.KoinJavaComponent

class SearchManager {

    private val contentSearchService: ContentSearchService by KoinJavaComponent.inject(ContentSearchService::class.java)

    suspend fun catalogueSearch(query: String, limit: Int = 24, cursor: String? = null): SearchResult {
        return contentSearchService.search(query, limit, cursor)
    }
}
