/*
 * Retrofit definition of the catalogue search call: a GET with fixed JSON and key headers that
 * sends the query, page size and cursor as query parameters and decodes the reply into a
 * SearchResult.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.model.fda.search.SearchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ContentSearchService {

    @Headers(
        "Content-Type: application/json",
        "x-api-key: YOUR_API_KEY"
    )
    @GET("/catalogue")
    suspend fun search(
        @Query("q") query: String,
        @Query("limit") limit: Int = 24,
        @Query("cursor") cursor: String? = null
    ): SearchResult
}
