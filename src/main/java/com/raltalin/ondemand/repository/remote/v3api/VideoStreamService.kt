/*
 * Declares Retrofit endpoints that fetch stream configuration, record playback progress and load
 * related recommendations. The companion resolves AppStorage and ProgressManager lazily from Koin
 * on first access. The stream and progress calls take their default Authorization header from
 * apiToken at call time.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.v3api.RecommendedItem
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import com.raltalin.ondemand.repository.ProgressManager
import org.koin.java.KoinJavaComponent
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.Date

interface VideoStreamService {

  companion object {
    private val appStorageLazy = KoinJavaComponent.inject<AppStorage>(AppStorage::class.java)
    private val progressProviderLazy = KoinJavaComponent.inject<ProgressManager>(ProgressManager::class.java)

    val appStorage: AppStorage
      get() = appStorageLazy.value

    val progressProvider: ProgressManager
      get() = progressProviderLazy.value

    /**
     * Recomputed on every read. It is empty when the stored token is null or blank, and otherwise
     * the token prefixed with "Bearer ".
     */
    val apiToken: String
      get() = if (appStorage.token.isNullOrBlank()) {
        ""
      } else {
        "Bearer ${appStorage.token ?: ""}"
      }

    var serverDate: Date = Date()
  }

  /**
   * A caller that omits token sends whatever apiToken holds at that moment, so an empty value goes
   * out when no token is stored.
   */
  @Headers("Content-Type: application/json")
  @GET("video_stream")
  suspend fun getStreamConfigByMpxID(
    @Query("id") id: String,
    @Query("uniqueid") uniqueID: String,
    @Query("aaid") aaid: String,
    @Query("optout") optOut: String,
    @Header("Authorization") token: String = apiToken
  ): VideoStreamResponse

  @FormUrlEncoded
  @POST("video_progress/record")
  suspend fun postProgress(
    @Field("videoid") videoId: String,
    @Field("seconds") currentPosition: Int,
    @Header("Authorization") token: String = apiToken
  )


  /**
   * Sends no Authorization header.
   */
  @GET("video_recommendations/relatedvideos")
  suspend fun getRecommendationsForMpxID(@Query("videoId") id: String): RecommendedItem
}
