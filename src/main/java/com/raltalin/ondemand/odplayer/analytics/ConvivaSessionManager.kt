package com.raltalin.ondemand.odplayer.analytics

import android.app.Application
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.android.exoplayer2.Player
import com.raltalin.ondemand.model.v3api.VideoStreamProvider

/**
 * Reports one Conviva video session at a time, with its ad analytics. Conviva is initialised when
 * the manager is made; the companion forwards calls from code that holds no instance to the last
 * manager made.
 */
class ConvivaSessionManager(private val application: Application) {
    private var videoAnalytics: ConvivaVideoAnalytics? = null
    private var adAnalytics: ConvivaAdAnalytics? = null

    init {
        ConvivaAnalytics.init(application, CUSTOMER_KEY)
        current = this
    }

    /**
     * Ends any running session and opens a new one with the given content metadata.
     */
    fun createConvivaSession(contentInfo: Map<String, Any>) {
        endSession()
        videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(application).also {
            adAnalytics = ConvivaAnalytics.buildAdAnalytics(application, it)
            it.reportPlaybackRequested(contentInfo)
        }
    }

    /**
     * Adds the stream's metadata and attaches the player, opening a session first if none runs.
     */
    fun startSession(contentInfo: Map<String, Any>, player: Any) {
        if (videoAnalytics == null) createConvivaSession(contentInfo)
        videoAnalytics?.setContentInfo(contentInfo)
        videoAnalytics?.setPlayer(player)
    }

    /**
     * Keeps the session going on another player or stream provider.
     */
    fun continueSession(newPlayer: Player?, newProvider: VideoStreamProvider) {
        videoAnalytics?.setContentInfo(
            mapOf("resource" to newProvider.type, ConvivaSdkConstants.IS_LIVE to newProvider.isLive().toString())
        )
        newPlayer?.let { videoAnalytics?.setPlayer(it) }
    }

    fun endSession() {
        videoAnalytics?.reportPlaybackEnded()
        adAnalytics?.release()
        videoAnalytics?.release()
        adAnalytics = null
        videoAnalytics = null
    }

    fun endAdSession() {
        adAnalytics?.reportAdEnded()
        videoAnalytics?.reportAdBreakEnded()
    }

    /**
     * IMA ad events reach Conviva through its IMA module, found from the loader.
     */
    fun setAdManager(adsLoader: AdsLoader) {
        adAnalytics?.setAdListener(adsLoader)
    }

    fun sendCustomEvent(event: String, attributes: Map<String, Any>) {
        videoAnalytics?.reportPlaybackEvent(event, attributes)
    }

    fun reportError(error: String) {
        videoAnalytics?.reportPlaybackError(error, ConvivaSdkConstants.ErrorSeverity.FATAL)
    }

    fun reportAdError(error: String) {
        adAnalytics?.reportAdFailed(error)
    }

    fun reportDAIStreamId(streamId: String?) {
        streamId?.let { videoAnalytics?.setContentInfo(mapOf("streamId" to it)) }
    }

    fun adStart(preroll: Boolean) {
        videoAnalytics?.reportAdBreakStarted(
            ConvivaSdkConstants.AdPlayer.CONTENT,
            ConvivaSdkConstants.AdType.CLIENT_SIDE,
            mapOf(ConvivaSdkConstants.POD_POSITION to if (preroll) "Pre-roll" else "Mid-roll")
        )
    }

    fun adEnd() {
        videoAnalytics?.reportAdBreakEnded()
    }

    companion object {
        private const val CUSTOMER_KEY = "YOUR_CONVIVA_CUSTOMER_KEY"
        private var current: ConvivaSessionManager? = null

        fun reportError(error: String) {
            current?.reportError(error)
        }

        fun adStart(preroll: Boolean) {
            current?.adStart(preroll)
        }

        fun adEnd() {
            current?.adEnd()
        }
    }
}
