/*
 * Listens to both IMA ad events and ExoPlayer events and turns a few of them into calls on an
 * injected WeltazoReceiver. Timeline changes from the player update the live flag that onAdEvent
 * reads before forwarding ad start and completion. The live check therefore only reflects the
 * current item if the instance is registered on the player as well as on the ad source. When
 * playback switches to playing, it also calls resume on the receiver.
 */
package com.raltalin.ondemand.odplayer.analytics

import android.util.Log

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.AD_BREAK_ENDED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.AD_BREAK_STARTED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CLICKED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.COMPLETED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CUEPOINTS_CHANGED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.STARTED
import com.google.android.exoplayer2.Player
import com.raltalin.ondemand.analytics.receiver.WeltazoReceiver
import com.raltalin.ondemand.common.util.Logger

import org.koin.java.KoinJavaComponent.inject

/**
 * ExoPlayer extension for the WeltaZo SDK.
 */
class WeltaZoExoPlayerExtension : AdEvent.AdEventListener, Player.Listener {
    private val weltazoReceiver by inject<WeltazoReceiver>(WeltazoReceiver::class.java)
    
    private val tag = "WeltaZo-ExoPlayer"
    /**
     * These types only decide what is written to the debug log; the receiver is driven solely by
     * STARTED and COMPLETED below.
     */
    private val validAdEvents = listOf(
        STARTED,
        COMPLETED,
        CLICKED,
        AD_BREAK_STARTED,
        AD_BREAK_ENDED,
    )
    /**
     * Starts false, so ad events that arrive before any timeline change are forwarded as for
     * on-demand content.
     */
    private var live: Boolean = false
    
    override fun onAdEvent(event: AdEvent) {
        // CUEPOINTS_CHANGED is not in this list, but it is still logged separately below for
        // non-live items.
        if (event.type in validAdEvents) {
            Logger.d("weltazo debug ima event: $event")
        }
        // Live streams are not reported as ads to WeltaZo. The logging above still runs for them.
        if (live) return
        
        when (event.type) {
            STARTED -> {
                weltazoReceiver.adBegin()
            }
            
            COMPLETED -> {
                // Ad completion is followed by resume, so the receiver is told content continues
                // as each ad ends.
                weltazoReceiver.adComplete()
                weltazoReceiver.resume()
            }
            
            CUEPOINTS_CHANGED -> {
                Log.d(tag, "cue-points changed: ${event}")
            }
            
            else -> { }

        }
    }
    
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        
        // Only the first matching branch runs per batch, so a playing or first-frame change that
        // arrives together with a timeline change is not logged here.
        if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
            live = player.isCurrentMediaItemLive
        } else if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {

            Log.d(tag, "Is playing changed to: ${player.isPlaying}")
        } else if (events.contains(Player.EVENT_RENDERED_FIRST_FRAME)) {
            Log.d(tag, "Rendered first frame")
        }
    }
    
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)

        Log.d(tag, "onIsPlayingChanged: ${isPlaying}")

        // Pauses are not reported. A switch to playing calls resume again, which may repeat the
        // call made on ad completion.
        if (isPlaying) {
            weltazoReceiver.resume()
        }
    }
    
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

    }

    companion object {
        fun new(): WeltaZoExoPlayerExtension {
            return WeltaZoExoPlayerExtension()
        }
    }
}
