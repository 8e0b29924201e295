/*
 * Declares the catalogue HTTP API as a Retrofit interface: a Retrofit instance turns each suspend
 * method into a GET request, fills the path placeholders from the parameters and decodes the
 * response body into the declared model type. Pages, collections and series are looked up by slug,
 * while episodes, programs, movies and mpx media are looked up by id. A cursor variant reads
 * further collection results, and a batch call fetches several described items in one request.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.fda.catalogue.BatchRequest
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.MovieMpxItem
import com.raltalin.ondemand.model.fda.catalogue.NewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.NewsProgram
import com.raltalin.ondemand.model.fda.catalogue.NewsSeries
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.fda.catalogue.SportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.SportsProgram
import com.raltalin.ondemand.model.fda.catalogue.SportsSeries
import com.raltalin.ondemand.model.fda.catalogue.TVEpisode
import com.raltalin.ondemand.model.fda.catalogue.TVProgram
import com.raltalin.ondemand.model.fda.catalogue.TVSeries

import org.koin.java.KoinJavaComponent

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface FDAService {

    /**
     * Every endpoint repeats these static headers, so each request sends the JSON content type and
     * the api key header, and changing either means editing every annotation. The leading slash in
     * each path resolves against the host root of the base URL, so any path segment in the base
     * URL would be dropped.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/pages/{slug}")
    suspend fun getPages(@Path("slug") slug: String): Page

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/collections/{slug}")
    suspend fun getCollections(
        @Path("slug") slug: String,
    ): ItemCollection

    /**
     * This uses the same path as getCollections and adds the cursor as a query parameter. For
     * example, slug featured with cursor c2 requests /collections/featured?cursor=c2.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/collections/{slug}")
    suspend fun getMoreCollections(
        @Path("slug") slug: String,
        @Query("cursor") cursor: String,
    ): ItemCollection

    /**
     * Path values are URL-encoded by Retrofit, so a slash inside a slug is sent as %2F and stays
     * within one segment.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/tv-series/{slug}")
    suspend fun getTVSeriesBySlug(@Path("slug") slug: String): TVSeries

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/news-series/{slug}")
    suspend fun getNewsSeriesBySlug(@Path("slug") slug: String): NewsSeries

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/sports-series/{slug}")
    suspend fun getSportsSeriesBySlug(@Path("slug") slug: String): SportsSeries

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/tv-episodes/{id}")
    suspend fun getTVEpisodeById(@Path("id") id: String): TVEpisode

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/movies/{id}")
    suspend fun getMovieById(@Path("id") id: String): MovieMpxItem

    /**
     * The first path segment comes from the caller and is not checked, so type tv-series with slug
     * abc requests /tv-series/abc and always decodes the result as DetailItem, whatever the type.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/{type}/{slug}")
    suspend fun getItemBySlug(
        @Path("type") type: String,
        @Path("slug") slug: String
    ): DetailItem

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/mpx-media/{id}")
    suspend fun getItemByMpxID(
        @Path("id") id: String,
    ): DetailItem

    /**
     * The nullable return type lets an empty response body come back as null. The non-nullable
     * methods fail in that case instead.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/tv-programs/{id}")
    suspend fun getTVProgramByID(
        @Path("id") id: String,
    ): TVProgram?

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/sports-programs/{id}")
    suspend fun getSportsProgramByID(
        @Path("id") id: String,
    ): SportsProgram?

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/news-programs/{id}")
    suspend fun getNewsProgramByID(
        @Path("id") id: String,
    ): NewsProgram?

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/sports-episodes/{id}")
    suspend fun getSportsEpisodesByID(
        @Path("id") id: String,
    ): SportsEpisode

    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/news-episodes/{id}")
    suspend fun getNewsEpisodeByID(
        @Path("id") id: String,
    ): NewsEpisode

    /**
     * All item descriptions travel as a single encoded path segment, so any separators inside the
     * string are escaped rather than splitting the path.
     */
    @Headers("Content-Type: application/json", "x-api-key: YOUR_API_KEY")
    @GET("/batch/{itemDescriptions}")
    suspend fun batchItems(
        @Path("itemDescriptions") itemDescriptions: String
    ): BatchRequest

    companion object {
        /**
         * Koin resolves this lazily on first access, so Koin must already be started by then.
         */
        private val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)
    }

}
