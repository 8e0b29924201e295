/*
 * Downloads JSON over OkHttp and parses it with Gson, either into a player configuration from a
 * suspend function or into a video stream response emitted once by an Observable. Both use
 * blocking execute calls, so callers must run them on a background dispatcher or scheduler. A
 * response with no body becomes an IOException.
 */
package au.com.raltalin.ondemand.odplayer

import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration

import com.google.gson.Gson

import io.reactivex.Observable

import java.io.IOException

import kotlinx.coroutines.coroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request

class PlayerConfigurationFetcher(private val httpClient: OkHttpClient = OkHttpClient()) {

    suspend fun fetch(url: String): UniversalPlayerConfiguration = coroutineScope {
        val call = httpClient.newCall(Request.Builder().url(url).build())

        call.execute().body?.let {
            Gson().fromJson(it.string(), UniversalPlayerConfiguration::class.java)
        } ?: throw IOException()
    }

    fun fetchVideoStreamResponse(url: String): Observable<VideoStreamResponse> = Observable.fromCallable {
        val call = httpClient.newCall(Request.Builder().url(url).build())

        call.execute().body?.let {
            Gson().fromJson(it.string(), VideoStreamResponse::class.java)
        } ?: throw IOException()
    }
}
