/*
 * Drives a WeltaZoService measurement session from player VideoEvents, with trackVideoEvent as the
 * single entry point. Load, and Restart outside picture-in-picture, run bootstrap. Bootstrap
 * stores the Weltazo metadata, builds a service through prepareSession when needed, starts a
 * session and records the next session id. Start and Restart then call begin to send playback
 * details and customer data. Later events map onto pause, seek, ad and stop calls, and live
 * streams treat pauses and ad breaks differently. After most events the companion status copies
 * the service state.
 */
package com.raltalin.ondemand.analytics.receiver

import android.app.Activity
import android.util.Log

import au.com.weltazo.oztamservice.WeltaZoService

import com.raltalin.ondemand.analytics.VideoAnalytics
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.model.v3api.Weltazo
import com.raltalin.ondemand.model.v3api.VideoItem

import java.util.UUID

import kotlin.time.Duration.Companion.seconds

/**
 * Forwards player VideoEvents to the WeltaZo service. One service is reused across videos while the
 * publisher id stays the same.
 */
class WeltazoReceiver(var context: Activity?, private val vendorId: String, 
                    private val deviceType: String, private val connectionType: String) : VideoAnalytics {

    /**
     * Sent as demo1 in the customer data; it stays empty until updateJanrainID is called.
     */
    private var janrainID: String = ""
    private var aaid = "unknown"
    private var limitAdTrackingEnabled: Boolean = false

    private var service: WeltaZoService? = null
    private var weltazo: Weltazo? = null
    private var publisherId: String? = null
    /**
     * Load and Restart clear this before bootstrap, so bootstrap compares the service's sessionID
     * against null to decide whether prepareSession must run.
     */
    private var nextSessionID: String? = null

    private lateinit var videoItem: VideoItem
    private var lastEvent: VideoEvent? = null

    override fun trackVideoEvent(event: VideoEvent) {
        Log.d("weltazo", event.toString())
        when (event) {
            is VideoEvent.Load -> {
                nextSessionID = null
                bootstrap(this, event.weltazo, event.context as Activity)
            }
            is VideoEvent.Restart -> {
                stop()
                // In picture-in-picture the existing metadata and service are kept, and only begin
                // runs again after the stop.
                if (!event.isPictureInPicture) {
                    nextSessionID = null
                    bootstrap(this, event.weltazo, event.context as Activity)
                }
                begin(event.callback)
            }
            is VideoEvent.Start -> if(service?.state == "LOADING") begin(event.callback)
            is VideoEvent.Pause -> pause()
            is VideoEvent.Resume -> resume()
            is VideoEvent.LifecycleOnPause -> {
                // Pausing the activity stops live measurement unless picture-in-picture was
                // entered. On-demand streams are never stopped here.
                if (!PictureInPictureManager.enteredPictureInpicture && isLive()) {
                    stop()
                }
            }
            is VideoEvent.AdBreakStarted -> {
                // Ad breaks are not reported for live streams, and the return also skips the
                // lastEvent and status updates at the end.
                if (isLive()) {
                    return
                }
                adBegin()
            }
            is VideoEvent.AdBreakFinished -> {
                if (isLive()) {
                    return
                }
                adComplete()
                resume()
            }
            is VideoEvent.Seek -> {
                // Before the seek is reported, an ad still playing is closed and progress resumed,
                // and a session still at BEGIN has its last position reset to 0.0.
                when(service?.state) {
                    "PLAYING_AD" -> {
                        adComplete()
                        resume()
                    }
                    "AD_COMPLETE" -> {
                        resume()
                    }
                    "BEGIN" -> {
                        service?.UpdateLastPosition(0.0)
                    }
                }
                seekBegin()
            }
            is VideoEvent.SeekComplete -> {
                seekComplete()
                resume()
            }
            is VideoEvent.Close -> {
                stop()
            }
            is VideoEvent.Complete -> {
                complete()
                stop()
            }
            is VideoEvent.AutoPlayTap -> {
                stop()
            }

            is VideoEvent.AutoPlayLapse -> stop()
            else -> {}
        }
        lastEvent = event
        // The companion field is shared by all instances, so it reflects whichever receiver
        // handled an event last.
        status = serviceStatus()
    }

    private fun isLive(): Boolean {
        return weltazo?.mediaProperties?.isLive == 1
    }

    fun serviceStatus(): String {
        return service?.state ?: "UNINITIALISED"
    }

    /**
     * Does nothing until bootstrap has stored Weltazo metadata. Live streams send duration 0 and
     * mediaType "live"; a 120-second on-demand video sends 120000.0 milliseconds with "vod".
     */
    private fun begin(positionCallback: WeltaZoService.WeltaZoCallback) {
        var weltazo: Weltazo = this.weltazo ?: return
        val videoID: String = weltazo.videoId
        val videoPath: String = weltazo.videoUrl
        val isLive: Boolean = isLive()
        val mediaType: String = if (isLive) "live" else "vod"
        val duration: Int = if (isLive) 0 else weltazo.duration
        val customerData: HashMap<String, String> = hashMapOf(
            "demo1" to janrainID,
            "channel" to weltazo.channel
        )
        // With limit ad tracking on, a fixed UUID is sent as deviceId instead of the stored
        // advertising id.
        if (!this.limitAdTrackingEnabled) {
            customerData["deviceId"] = this.aaid
        } else {
            customerData["deviceId"] = UUID(0L, 0L).toString()
        }

        customerData["connectionType"] = this.connectionType

        customerData["mediaId"] = weltazo.videoId
        customerData["mediaUrl"] = weltazo.videoUrl

        customerData["mediaType"] = "vod"
        if(weltazo.mediaProperties.isLive == 1)
            customerData["mediaType"] = "live"

        service?.beginPlayback(publisherId,
            videoID,
            videoPath,
            duration.seconds.inWholeMilliseconds.toFloat(),
            positionCallback,
            customerData,
            mediaType)
    }

    fun complete(): Unit? {
        return service?.complete()
    }

    fun pause() {
        // For live streams a pause is also reported as a seek start, and resume mirrors it with
        // seekComplete before progress restarts.
        if (isLive()) {
            service?.seekBegin()
        }
        service?.haltProgress()
    }

    fun resume() {
        if (isLive()) {
            service?.seekComplete()
        }
        service?.resumeProgress()
    }

    fun seekBegin(): Unit? {
        return service?.seekBegin()
    }

    fun seekComplete(): Unit? {
        return service?.seekComplete()
    }

    fun adBegin():Unit? {
        return service?.adBegin()
    }

    fun adComplete():Unit? {
        return service?.adComplete()
    }

    fun stop(): Unit? {
        return service?.stop()
    }

    /**
     * Stores the id so the next bootstrap can tell whether the service's current session still
     * matches.
     */
    fun generateNextSessionID(): String? {
        nextSessionID = service?.generateNextSessionID()
        return nextSessionID
    }

    companion object {
        var status: String = "UNINITIALISED"
    }

    /**
     * A new service is created only when the publisher id changes or no service exists; otherwise
     * the service and its context are reused across videos.
     */
    private fun prepareSession(newContext: Activity) {
        var weltazo = this.weltazo ?: return
        if (publisherId != weltazo.publisherId || service == null) {
            publisherId = weltazo.publisherId
            context = newContext
            service = WeltaZoService(
                context,
                publisherId,
                vendorId,
                true,
                false,
                deviceType
            )
        }
    }

    private fun load(weltazo: Weltazo) {
        nextSessionID = null
        val videoID: String = weltazo.videoId
        val videoPath: String = weltazo.videoUrl
        val isLive: Boolean = weltazo?.mediaProperties?.isLive == 1
        val mediaType: String = if (isLive) "live" else "vod"
        // Duration is in whole seconds and startSession converts it to milliseconds; live content
        // passes 0.
        val duration: Int = if (isLive) 0 else weltazo.duration

        startSession(videoID, videoPath, duration, mediaType)
        generateNextSessionID()
    }

    private fun startSession(mediaId: String, url : String, duration: Int, mediaType: String): Unit? {
        return service?.startSession(
            mediaId,
            url,
            duration.seconds.inWholeMilliseconds.toFloat(),
            mediaType
        )
    }

    /**
     * Weltazo must be stored before prepareSession and load, because both read it.
     */
    private fun bootstrap(receiver: WeltazoReceiver, weltazo: Weltazo, context: Activity) {
        receiver.weltazo = weltazo
        if (receiver.service == null || receiver.service?.sessionID != receiver.nextSessionID) {
            receiver.prepareSession(context)
        }
        receiver.load(weltazo)
    }

    /**
     * A true flag stores "optout", and begin then sends a fixed deviceId in place of aaid.
     */
    fun updateAdId(advertisingIdInfo: kotlin.Pair<String, Boolean>) {
        this.limitAdTrackingEnabled = advertisingIdInfo.second
        this.aaid = if (this.limitAdTrackingEnabled) "optout" else advertisingIdInfo.first
    }

    fun updateJanrainID(id: String) {
        this.janrainID = id
    }

    fun continuePlaying() {
        TODO("make use of service state to fire events that will close off anything outstanding")
    }
}
