/*
 * Declares Retrofit endpoints for favourites, continue watching, recommendations, universal
 * search, session validation and push-token registration. Most methods default their Authorization
 * header to "Bearer " plus the token from the Koin-injected AppStorage. Because that default is
 * evaluated on each call, a changed token takes effect without rebuilding the service. A null
 * token yields the bare header "Bearer ". The recommendation and search methods declare no
 * Authorization header.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.v3api.FavouritesAddResponse
import com.raltalin.ondemand.model.v3api.FavouritesAllListResponse
import com.raltalin.ondemand.model.v3api.FavouritesRemoveResponse
import com.raltalin.ondemand.model.v3api.LoginStatusResponse
import com.raltalin.ondemand.model.v3api.MemberPreferecesPostResponse
import com.raltalin.ondemand.model.v3api.MinimalFeedRepresentation
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface V3CatalogueService {
    @GET("video_favourite/all")
    suspend fun getAllFavourites(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): FavouritesAllListResponse

    @GET("video_continuewatching")
    suspend fun continueWatching(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): MinimalFeedRepresentation

    @GET("video_favourite/programs")
    suspend fun favouritePrograms(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): MinimalFeedRepresentation

    @GET("video_favourite/movies")
    suspend fun favouriteMovies(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): MinimalFeedRepresentation

    /**
     * A null range makes Retrofit omit the query parameter entirely.
     */
    @GET("video_favourite/feed")
    suspend fun allFavouriteItems(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
        @Query("range") range: String?,
    ): MinimalFeedRepresentation

    @GET("video_recommendations/moreseries")
    suspend fun getRecommendationsIDsForSeriesID(@Query("id") id: String): MinimalFeedRepresentation

    @GET("video_recommendations/moremovies")
    suspend fun getRecommendationIDsForMpxID(@Query("id") id: String): MinimalFeedRepresentation

    /**
     * Both type and id go in the query string, so this POST sends no body.
     */
    @POST("video_favourite/add")
    suspend fun addFavouritedItem(
        @Query("type") type: String,
        @Query("id") id: String,
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): FavouritesAddResponse

    @POST("video_favourite/remove")
    suspend fun removeFavouritedItem(
        @Query("type") type: String,
        @Query("id") id: String,
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
    ): FavouritesRemoveResponse

    /**
     * Wrapping the result in Response means a non-2xx status comes back for the caller to inspect,
     * not as a thrown HttpException.
     */
    @GET("member/loginstatus")
    suspend fun validateSession(@Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}"): Response<LoginStatusResponse>

    @GET("video_universalsearch")
    suspend fun universalSearch(
        @Query("q") query: String,
        @Query("range") range: String,
        @Query("filters") filters: String = "{sbsitemtype}{TVSeries,Movie,OneOff}",
    ) : MinimalFeedRepresentation

    @FormUrlEncoded
    @POST("member_preferences")
    suspend fun setPushToken(
        @Header("Authorization") token: String = "Bearer ${appStorage.token ?: ""}",
        @Field("pushToken") pushToken: String
    ): MemberPreferecesPostResponse

    companion object {
        /**
         * AppStorage is resolved lazily on first use, so it must be registered in Koin before any
         * default header is built.
         */
        val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)

        /**
         * This only checks that a token is stored. Null, "" or "   " return false, and any other
         * string returns true without contacting the server.
         */
        fun isLoggedIn() = !appStorage.token.isNullOrBlank()
    }
}
