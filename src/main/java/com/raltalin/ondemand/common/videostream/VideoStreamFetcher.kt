/*
 * Downloads video stream and recommended end-card JSON over HTTP and parses it into models with
 * Gson and custom deserializers. A lazily built OkHttpClient adds client headers to every request
 * and, when a session token is given, adds a Basic Authorization header only for raltalin.com.au
 * hosts. The fetch methods run blocking calls, turn failed responses into exceptions, then pass
 * the body text to the matching FromJsonString method. Those parse methods can also be called
 * directly with JSON that is already held.
 */
package com.raltalin.ondemand.common.videostream

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltalin.ondemand.common.recommendedcard.RecommendedItem
import com.raltalin.ondemand.common.recommendedcard.RecommendedItemDeserializer
import com.raltalin.ondemand.common.videostream.model.StreamProvider
import com.raltalin.ondemand.common.videostream.model.StreamProviderDeserializer
import com.raltalin.ondemand.common.videostream.model.TrackingEvent
import com.raltalin.ondemand.common.videostream.model.TrackingEventDeserializer
import com.raltalin.ondemand.common.videostream.model.UnknownProvider
import com.raltalin.ondemand.common.videostream.model.VideoItem
import com.raltalin.ondemand.common.videostream.model.VideoItemDeserializer
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

@Deprecated("Refactor to use single Network API request")
class VideoStreamFetcher(
    private val sessionToken: String? = null,
    apiVersion: String
) {
    /**
     * Built once on first access. Interceptors run in the order they are added, so the client
     * headers are set before the authorization step runs.
     */
    val okHttpClient: OkHttpClient by lazy {

        val userAgent = System.getProperty("http.agent")

        val clientBuilder = OkHttpClient.Builder().apply {
            //Add appropriate headers to all requests e.g. version, user agent, accept headers
            addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("User-Agent", userAgent!!)
                    .header("X-SBSOnDemand-AppVersion", apiVersion)
                    .header("Accept", "application/json")
                chain.proceed(request.build())
            }
        }
        // With a null token no Authorization header is ever added.
        if (sessionToken != null) {
            //If the user has a session, add the session header to sbs.com.au domains ONLY
            val token = Base64.encodeToString(
                "$sessionToken:android".toByteArray(),
                Base64.NO_WRAP
            )
            val authenticationHeader = "Basic $token"
            clientBuilder.addInterceptor { chain ->
                val newRequest = chain.request().let {
                    // For example, "api.raltalin.com.au" and "raltalin.com.au" get the header,
                    // while "example.com" gets an unchanged copy of the request.
                    val host = it.url.host
                    // Only the bare domain or a host ending in ".raltalin.com.au" gets the token, so a
                    // host like "notsbs.com.au" does not.
                    if (host == "raltalin.com.au" || host.endsWith(".raltalin.com.au")) {
                        // Passing the original method and body keeps the request the same apart
                        // from the added header.
                        it.newBuilder()
                            .header("Authorization", authenticationHeader)
                            .method(it.method, it.body)
                    } else it.newBuilder()
                }
                chain.proceed(newRequest.build())
            }
        }
        clientBuilder.build()
    }

    /**
     * Built once on first access. The registered deserializers decide how each polymorphic model
     * type is read from JSON.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(StreamProvider::class.java, StreamProviderDeserializer())
            .registerTypeAdapter(VideoItem::class.java, VideoItemDeserializer())
            .registerTypeAdapter(TrackingEvent::class.java, TrackingEventDeserializer())
            .registerTypeAdapter(RecommendedItem::class.java, RecommendedItemDeserializer())
            .create()
    }

    @Deprecated("Refactor to use single Network API request")
    fun fetchVideoStream(url: String): VideoStreamModel {

        val request = Request.Builder().url(url).build()
        // execute() blocks the calling thread until the response arrives.
        val response = okHttpClient.newCall(request).execute()
        // The body is read before the status check so that the error text is available for the
        // check below. A missing body throws an IOException with no message.
        val jsonString = response.body?.string() ?: throw IOException()

        // This text check runs even on a 2xx response, so a success body containing both "error"
        // and "signed in" still throws.
        if (jsonString.contains("error") && jsonString.contains("signed in")) {
            throw UserNotAuthorizedException(jsonString)
        }
        // Every other non-2xx status, such as 500, is also reported as a sign-in error.
        if (!response.isSuccessful) {
            throw UserNotAuthorizedException(
                "You must be signed in to view this content"
            )
        }

        return videoStreamFromJsonString(jsonString)
    }

    @Deprecated("Refactor to use single Network API request")
    fun videoStreamFromJsonString(json: String): VideoStreamModel {

        // Providers parsed as UnknownProvider are then dropped, so callers only see provider types
        // the model knows.
        val model = gson.fromJson(json, VideoStreamModel::class.java)

        //Remove unknown stream providers
        model.streamProviders = model.streamProviders.filter { it !is UnknownProvider }

        return model
    }

    @Deprecated("Refactor to use single Network API request")
    fun fetchRecommendedEndCard(url: String): RecommendedItem {

        val request = Request.Builder().url(url).build()
        val response = okHttpClient.newCall(request).execute()
        val jsonString = response.body?.string() ?: throw IOException()
        // Unlike the stream fetch, a failure here is a plain IOException carrying the code, for
        // example "Unexpected response code 404".
        if (!response.isSuccessful) {
            throw IOException("Unexpected response code ${response.code}")
        }

        return recommendedEndCardFromJsonString(jsonString)
    }

    @Deprecated("Refactor to use single Network API request")
    fun recommendedEndCardFromJsonString(json: String): RecommendedItem {

        // The result is returned as parsed, with no filtering.
        return gson.fromJson(json, RecommendedItem::class.java)
    }

}
