/*
 * Wraps a WeltaZoService for playback measurement. listenerForItem creates the service lazily,
 * recreates it when the publisher changes, and returns an inner listener bound to that service.
 * Callers then report playback events through the listener's methods. The session ID is shared
 * tracker state, generated on the first start and reused afterwards.
 */
package com.raltalin.ondemand.analytics.model

import android.app.Activity
import android.content.Context
import au.com.weltazo.oztamservice.WeltaZoService
import java.util.HashMap

class WeltazoTracker(
    val context: Context,
    var publisherId: String,
    private val vendorId: String,
    private val deviceType: String
) {
    /**
     * Only listenerForItem assigns this, so generateSessionID throws if it is called before any
     * listener is created.
     */
    private lateinit var service: WeltaZoService

    /**
     * Stays empty until the first start or an explicit generateSessionID; later starts reuse it.
     */
    var sessionID: String = ""

    fun generateSessionID(): String {
        service.generateNextSessionID().also { sessionID = it }
        return sessionID
    }

    fun listenerForItem(
        mediaId: String,
        url: String,
        mediaDuration: Float,
        properties: HashMap<String, String>,
        mediaType: String,
        publisherId: String,
        positionCallback: () -> Double
    ): WeltazoListener {
        // Changing publisherId replaces the service, but listeners created earlier keep the
        // instance they were given.
        if (this.publisherId != publisherId || !this::service.isInitialized) {
            this.publisherId = publisherId
            // The cast yields null when context is not an Activity, such as an application
            // context.
            service = WeltaZoService(
                context as? Activity,
                publisherId,
                vendorId,
                true,
                false,
                deviceType
            )
        }
        return WeltazoListener(
            service,
            mediaId,
            url,
            mediaDuration,
            positionCallback,
            properties,
            mediaType
        )
    }

    inner class WeltazoListener(
        private val service: WeltaZoService,
        private val mediaId: String,
        private val url: String,
        private val mediaDuration: Float,
        private val positionCallback: () -> Double,
        private val properties: HashMap<String, String>,
        private val mediaType: String
    ) {
        fun start() {
            if (sessionID.isBlank()) {
                generateSessionID()
            }
            service.startSession(mediaId, url, mediaDuration, mediaType)
        }

        /**
         * Reads the outer tracker's current publisherId at call time, which may differ from the
         * one this listener's service was created with.
         */
        fun begin() = service.beginPlayback(
            publisherId,
            mediaId,
            url,
            mediaDuration,
            { positionCallback() },
            properties,
            mediaType
        )

        fun seekBegin() = service.seekBegin()

        fun seekComplete() = service.seekComplete()

        fun pause() {
            // For live media, a pause is also sent as a seek start, matched by seekComplete in
            // resume.
            if (mediaType == "live") {
                service.seekBegin()
            }
            service.haltProgress()
        }

        fun resume() {
            if (mediaType == "live") {
                service.seekComplete()
            }
            service.resumeProgress()
        }

        fun adBegin() = service.adBegin()

        fun adComplete() = service.adComplete()

        fun stop() = service.stop()

        fun complete() = service.complete()
    }
}
