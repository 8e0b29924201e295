/*
 * Sends ad tracking beacons as HTTP GET requests when playback progress reaches each tracking
 * URL's start time. At construction, the configuration's tracking URLs are narrowed to six
 * viewable event types and one beacon endpoint, and each is wrapped in a one-shot
 * TrackingEventAction. The player calls onTick with the current progress, and each enabled action
 * inside its window fires and is then disabled. Requests run asynchronously through a lazily built
 * OkHttp client, and their results are only logged.
 */
package com.raltalin.ondemand.common.videostream.analytics

import com.raltalin.ondemand.odplayer.PlayerObserver
import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration
import com.raltalin.ondemand.common.util.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class AdEaseBeaconListener(configuration: UniversalPlayerConfiguration) : PlayerObserver {

    /**
     * Tracking event types that are sent as AdEase beacons.
     */
    private val viewableEvents = listOf(
        "start",
        "impression",
        "firstQuartile",
        "midpoint",
        "thirdQuartile",
        "complete")

    /**
     * The client is built on first use, which is the first beacon fired, so a listener that never
     * fires a beacon never creates one.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val b = OkHttpClient.Builder()

        // The property is read once, when the client is built, and the same User-Agent value goes
        // on every beacon.
        val ua = System.getProperty("http.agent")

        // Interceptors run in the order they are added, so the logging interceptor added next logs
        // the headers set here.
        b.addInterceptor( Interceptor { chain ->
            return@Interceptor chain.proceed(chain.request().newBuilder()
                    .header("User-Agent", ua!!)
                    .header("X-SBSOnDemand-AppVersion", "1.0")
                    .header("Accept", "application/json").build())
        })
        b.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        })

        return@lazy b.build()
    }

    /**
     * This list is computed once at construction, so tracking URLs changed later in the
     * configuration are not picked up.
     */
    private val trackingActions = configuration.media.trackingUrls
            .filter { trackingItem -> trackingItem.event in viewableEvents }
            // only tracking URLs pointing at this endpoint are kept
            .filter { trackingItem -> trackingItem.url.contains("ad-beacons.example/268/adEase/trackEvent")}
            .map { trackingItem ->
                TrackingEventAction(
                    milliseconds = trackingItem.starttime,
                    repeat = false,
                    enabled = true,
                    windowMillis = 200.0,
                    action = {
                        val request = Request.Builder().url(trackingItem.url).build()

                        val response = okHttpClient.newCall(request)

                        response.enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                Logger.e(message = "AdEase beacon failure", error = e)
                                Logger.e(message = trackingItem.event)
                                Logger.e(message = trackingItem.url)
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The body is never read, so the response is closed at once; the
                                // status code is still available afterwards.
                                response.close()
                                if (!response.isSuccessful) {
                                    Logger.w(message = "AdEase beacon failure: ${trackingItem.event}")
                                    Logger.w(message = "${trackingItem.url}")
                                } else {
                                    Logger.d("Beacon success")
                                }
                            }
                        })
                    }
                )
            }

    /**
     * An action at 5000 ms fires on a tick from 5000 to 5200. If the first tick after 5000 is at
     * 5300, for example after a seek, the action is skipped and stays enabled.
     */
    override fun onTick(currentProgress: Long) {
        trackingActions
            .filter { it.enabled }
            .filter { it.milliseconds <= currentProgress }
            .filter { currentProgress - it.milliseconds <= it.windowMillis }
            .forEach {
                it.action.invoke()
                // Since repeat is always false, each beacon is sent at most once per listener
                // instance.
                it.enabled = it.repeat
            }
    }
}
