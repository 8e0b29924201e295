/*
 * Turns a stream response into a player configuration. An Unknown type fails at once. A
 * PlayerConfiguration type returns an Observable that, when subscribed, fetches contentUrl over
 * HTTP. It then parses the JSON body with Gson into a UniversalPlayerConfiguration and emits it.
 */
package au.com.raltalin.ondemand.odplayer

import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoStreamResponse (
    val type: PlayerConfigurationType,
    val contentUrl: String?
) {

    fun playerConfiguration (): Observable<SBSPlayerConfiguration> {
        return when (this.type) {
            PlayerConfigurationType.Unknown -> {
                // This throws when the method is called, not when the result is subscribed, so
                // callers get the exception directly rather than through onError.
                throw IOException("Unknown config type")
            }
            PlayerConfigurationType.PlayerConfiguration -> {
                // fromCallable holds the network call until subscription and routes any thrown
                // IOException to onError. execute blocks whichever thread the subscriber runs it
                // on.
                Observable.fromCallable {
                    val url = contentUrl ?: throw IOException("No content URL")
                    val client = OkHttpClient()
                    val request = Request.Builder()
                        .url(url)
                        .build()
                    val response = client.newCall(request).execute()
                    val body = response.body ?: throw IOException()
                    val serverResponse = Gson().fromJson(body.string(), UniversalPlayerConfiguration::class.java)
                    serverResponse
                }
            }
        }
    }
}
