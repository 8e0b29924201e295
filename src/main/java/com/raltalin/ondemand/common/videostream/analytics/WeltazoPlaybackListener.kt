/*
 * Turns ExoPlayer state changes, seek callbacks and IMA ad events into calls on a WeltazoTracker
 * listener, keeping the stream progress provider's pause and reset state in step. Three flags,
 * seeking, willSnapback and playingAd, are shared across the callbacks. While an ad plays, player
 * state changes are ignored, and a pending seek is completed either by the next playing state or
 * by onSeekProcessed. Position-based actions sit in trackingEvents, which onTick checks against
 * the content position on every tick.
 */
package com.raltalin.ondemand.common.videostream.analytics

import android.content.Context
import au.com.raltalin.ondemand.odplayer.PlayerObserver
import au.com.raltalin.ondemand.odplayer.ima.VideoAdManager
import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.WeltazoTracker
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.videostream.model.WeltazoProperties
import java.util.UUID

/**
 * Maps player, seek and ad events onto one WeltaZo session; the listener is created and started
 * during construction.
 */
class WeltazoPlaybackListener(
    context: Context, connectionType: String, properties: WeltazoProperties,
    private val streamProgressProvider: StreamProgressProvider, janrainID: String,
    vendorID: String = "SBSOnDemand_Android", val progressHandler: () -> Double
) : PlayerObserver {


    companion object {
        private const val delayMillisecond = 100.0
    }

    private val tracker: WeltazoTracker
    /**
     * Assigned in init, so it is set before any callback or tracking action uses it.
     */
    private lateinit var listener: WeltazoTracker.WeltazoListener

    private var seeking = false
    /**
     * Set when a seek starts while the ad manager reports a positive snapbackTime; the next seek
     * start clears it instead of computing it again.
     */
    private var willSnapback = false
    /**
     * True from an ad STARTED event until its completion, the break end, a seek start or the first
     * tracking event; while set, player state changes are ignored.
     */
    private var playingAd = false

    /**
     * Built on the first tick, so the provider is asked for the window only then. The single
     * one-shot event sits at 100 ms of content and closes any ad still marked as playing before
     * calling begin. Its window is the full duration converted to a stream position in ms, so it
     * fires for any content position from 100 ms up to 100 ms plus that window.
     */
    private val trackingEvents: List<TrackingEventAction> by lazy {
        mutableListOf(
            TrackingEventAction(
                100.0,
                false,
                true,
                streamProgressProvider.streamPositionMsForContentTime(properties.duration.seconds.inMilliseconds.value),
                {
                    if (playingAd) {
                        listener.adComplete()
                        playingAd = false
                    }
                    listener.begin()
                })
        )
    }

    init {
        tracker =
            WeltazoTracker(context, properties.publisherId, vendorID, AnalyticsManager.deviceType)
        val extraCustomDimensions: HashMap<String, String> = hashMapOf(
            Pair("demo1", janrainID),
            Pair("channel", properties.channel)
        )
        // The advertising id is sent only when limited ad tracking is off.
        if (!AnalyticsManager.limitAdTrackingEnabled) {
            extraCustomDimensions["deviceId"] = AnalyticsManager.aaid
        } else {
            // ad tracking is limited, so a random id is sent instead of the advertising id
            extraCustomDimensions["deviceId"] =
                UUID.randomUUID().toString()
        }
        extraCustomDimensions["connectionType"] = connectionType
        // The extra dimensions are appended to the media properties' own map.
        val customDimensions =
            properties.mediaProperties.asHashMapAppending(extraCustomDimensions)

        val live = if (properties.mediaProperties.live) "live-real" else "vod"

        // Live streams report a length of 0 because they have no fixed duration; progressHandler
        // is passed through to the tracker as well.
        listener = tracker.listenerForItem(
            properties.videoId,
            properties.videoUrl,
            if (properties.mediaProperties.live) 0f else properties.duration.toFloat(),
            customDimensions,
            live,
            progressHandler
        )
        listener.start()
    }

    fun getWeltazoSessionId(): String {
        return listener.sessionID
    }

    /**
     * Fires each enabled event whose threshold has been reached and which is at most windowMillis
     * past it. For example, with a threshold of 100 and a position of 250, the event fires if
     * windowMillis is at least 150. A non-repeating event is disabled after it fires, so it runs
     * once.
     */
    override fun onTick(currentProgress: Long) {
        val contentPosition = streamProgressProvider.contentPositionMsAfter(currentProgress)
        trackingEvents.filter { it.enabled }
            .filterNot { it.milliseconds > contentPosition }
            .filter { (contentPosition - it.milliseconds) <= it.windowMillis }
            .forEach {
                it.action()
                it.enabled = it.repeat
            }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        weltazoLog("playerStateChanged. PlayWhenReady: $playWhenReady, state: $playbackState (${
            playerStateString(
                playbackState
            )
        })")
        // Playing means the player is ready and wants to play.
        val playing =
            playWhenReady && playbackState == Player.STATE_READY
        // During an ad, state changes are left to onAdEvent.
        if (playingAd) {
            weltazoLog("player state changed while playing ad: IGNORING")
            return
        }
        // A pending seek or snapback ends when playback resumes, and this takes priority over a
        // plain resume.
        if ((willSnapback || seeking) && playing) {
            weltazoLog("player state changed and will complete seek")
            seekComplete()
        } else if (playing) {
            listener.resume()
            streamProgressProvider.endPause()
        } else if (!playWhenReady && playbackState == Player.STATE_READY) {
            listener.pause()
            streamProgressProvider.startPause()
        } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
            // Buffering
            listener.pause()
            streamProgressProvider.startPause()
        } else if (!playWhenReady
            && playbackState == Player.STATE_IDLE
        ) {
            // Idle without play intent ends the session and resets the provider.
            listener.stop()
            streamProgressProvider.reset()
        } else if (playbackState == Player.STATE_ENDED) {
            // complete is sent before stop so the finished state is reported within the open
            // session.
            listener.complete()
            listener.stop()
            streamProgressProvider.reset()
        }
    }


    override fun onPlayerFinished(positionMillis: Long) {
        listener.stop()
        streamProgressProvider.reset()
    }

    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        weltazoLog("Seek started from Analytics Listener")
        // Repeated seek callbacks begin only one seek until it completes.
        if (!seeking) {
            seekStarted()
        }
    }

    private fun seekStarted() {
        weltazoLog("Seek started")
        seeking = true

        // Any ad still open is closed, since a seek leaves it.
        if (playingAd) {
            listener.adComplete()
            playingAd = false
        }

        if (willSnapback) {
            willSnapback = false
            listener.seekBegin()
        } else {
            // A provider that is not a VideoAdManager counts as a snapbackTime of 0.0, so no
            // snapback is expected.
            willSnapback =
                ((streamProgressProvider as? VideoAdManager)?.snapbackTime ?: 0.0) > 0.0
            listener.seekBegin()
        }
        weltazoLog("Seeking")
    }

    override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        weltazoLog("on seek processed")
        // Ends the seek only while seeking is set, so a seek already completed by a playing state
        // is not reported twice.
        if (seeking) {
            seekComplete()
        }
    }

    private fun seekComplete() {
        weltazoLog("Seek Complete")
        // willSnapback is left as it is, so the next seek start still sees it.
        seeking = false
        listener.seekComplete()
        listener.resume()
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        // Null events and other event types are ignored.
        when (adEvent?.type) {
            AdEvent.AdEventType.STARTED -> {
                playingAd = true

                weltazoLog("ad event: STARTED")
                listener.adBegin()
            }
            AdEvent.AdEventType.COMPLETED -> {
                val currentPosition = adEvent.ad.adPodInfo.adPosition
                val numAds = adEvent.ad.adPodInfo.totalAds
                weltazoLog("ad event: COMPLETED $currentPosition of $numAds")
                listener.adComplete()
                playingAd = false
                // Resume is sent only after the last ad of the pod: ad 2 of 3 completes without
                // resuming, while ad 3 of 3 resumes.
                if (currentPosition == numAds) {
                    listener.resume()
                }
            }
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                weltazoLog("ad event: BREAK_ENDED")
                // Closes an ad the break ended without a COMPLETED event; resume is sent either
                // way.
                if (playingAd) {
                    weltazoLog("WARNING: ad event: BREAK_ENDED without AD_COMPLETE")
                    listener.adComplete()
                    playingAd = false
                }
                listener.resume()
            }
            else -> {
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // A player error ends the session the same way a finished playback does.
        listener.stop()
        streamProgressProvider.reset()
    }

    private fun weltazoLog(message: String) {
        // Invokes progressHandler on every log call to include the current progress.
        Logger.d("Weltazo $message. Willsnap: $willSnapback, seeking: $seeking, progress time: ${progressHandler.invoke()}")

    }

    /**
     * Used only to label states in log messages.
     */
    private fun playerStateString(state: Int): String {
        return when (state) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "UNKNOWN_STATE"
        }
    }

}
