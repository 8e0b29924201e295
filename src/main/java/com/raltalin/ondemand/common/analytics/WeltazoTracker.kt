/*
 * Wraps one WeltaZoService for media measurement and hands out per-item listeners that forward
 * playback events to it. The tracker builds the service once; listenerForItem then binds a media
 * item's id, URL, duration, properties and type to a new listener. Because each listener receives
 * that same service, every call from any listener reaches one shared service rather than a
 * per-item one. Nothing here checks the order of calls, so callers must drive start, begin, seek,
 * ad, pause, resume and complete in a sensible sequence themselves.
 */
package com.raltalin.ondemand.common.analytics

import android.app.Activity
import android.content.Context
import au.com.weltazo.oztamservice.WeltaZoService

/**
 * One tracker owns one WeltaZoService, and every listener it creates shares that same service
 * instance.
 */
class WeltazoTracker(context: Context, val publisherId: String, vendorId: String, deviceType: String) {
    /**
     * The safe cast passes null when the context is not an Activity, instead of throwing.
     */
    private val service: WeltaZoService = WeltaZoService(context as? Activity, publisherId, vendorId, true, false, deviceType)

    fun listenerForItem(mediaId: String, url: String,
                        mediaDuration: Float,
                        properties: HashMap<String, String>,
                        mediaType: String,
                        positionCallback: (() -> Double)): WeltazoListener {
        return WeltazoListener(service, mediaId, url,
                             mediaDuration,
                             positionCallback, properties,
                             mediaType)
    }

    /**
     * Inner, so begin can read the outer tracker's publisherId without taking it as a parameter.
     */
    inner class WeltazoListener(private val service: WeltaZoService,
                                   private val mediaId: String,
                                   private val url: String,
                                   private val mediaDuration: Float,
                                   private val positionCallback: () -> Double,
                                   private val properties: HashMap<String, String>,
                                   private val mediaType: String) {
        /**
         * Empty until start runs; it is assigned, not read, in this class.
         */
        var sessionID: String = ""

        fun start() {
            // The session id is generated and stored before the session starts.
            sessionID = service.generateNextSessionID()
            service.startSession(mediaId, url, mediaDuration, mediaType)
        }

        /**
         * Stops the shared service, not only this listener's item.
         */
        fun stop() {
            service.stop()
        }

        fun begin() {
            // positionCallback is wrapped in an WeltaZoCallback, so the service reads the current
            // position through it rather than getting a fixed value.
            service.beginPlayback(publisherId, mediaId, url, mediaDuration, WeltaZoService.WeltaZoCallback { positionCallback() }, properties, mediaType)
        }

        fun seekBegin() {
            service.seekBegin()
        }

        fun seekComplete() {
            service.seekComplete()
        }

        fun adBegin() {
            service.adBegin()
        }

        fun adComplete() {
            service.adComplete()
        }

        fun complete() {
            service.complete()
        }

        /**
         * Pause and resume map onto the service's halt and resume of progress.
         */
        fun pause() {
            service.haltProgress()
        }

        fun resume() {
            service.resumeProgress()
        }
    }
}
