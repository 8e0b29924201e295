/*
 * Declares Retrofit endpoints for viewing progress: fetching all progress, recording a position,
 * removing progress, and removing a video from continue watching. Each Authorization header
 * defaults to "Bearer " plus the token read from a Koin-injected AppStorage at call time. The
 * three POST methods send their video id, and for postProgress the position, as form-encoded
 * fields.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.v3api.ContinueWatchingResponse
import com.raltalin.ondemand.model.v3api.ProgressResponse
import com.raltalin.ondemand.model.v3api.RemoveProgressResponse
import org.koin.java.KoinJavaComponent
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface V3ProgressService {

    @GET("video_progress/all")
    suspend fun userProgressAsync(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): ProgressResponse

    /**
     * No return type is declared, so the response body is discarded and the call completes once
     * the request succeeds.
     */
    @FormUrlEncoded
    @POST("video_progress/record")
    suspend fun postProgress(
        @Field("videoid") videoId: String,
        @Field("seconds") currentPosition: Int,
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    )

    @FormUrlEncoded
    @POST("video_progress/remove")
    suspend fun removeProgress(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
        @Field("videoid") videoID: String
    ): RemoveProgressResponse

    @FormUrlEncoded
    @POST("video_progress/removefromcontinuewatching")
    suspend fun removeFromContinueWatching(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
        @Field("videoid") videoID: String
    ): ContinueWatchingResponse

    companion object {
        val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)
    }
}
