/*
 * Describes the Retrofit call for items similar to a given id, plus a login check based on the
 * stored token.
 */
package com.raltalin.ondemand.repository.remote.recs

import com.raltalin.ondemand.common.AppStorage
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RecsAPIService {
    @GET("/more-like-this/{id}")
    suspend fun getMoreLikeThis(@Path("id") id: String): Response<RecsResponse>

    companion object {
        val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)

        // False for a null, empty or whitespace-only token.
        val isLoggedIn: Boolean
            get() = !appStorage.token.isNullOrBlank()
    }
}
