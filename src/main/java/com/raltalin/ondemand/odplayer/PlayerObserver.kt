package com.raltalin.ondemand.odplayer

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * One listener type for player, analytics, progress and ad callbacks. A single object can receive
 * all of them.
 */
interface PlayerObserver :
    AnalyticsListener,
    Player.Listener,
    PlayerProgressListener,
    AdEvent.AdEventListener
{
    // Empty default, so implementers need not handle ad events.
    override fun onAdEvent(adEvent: AdEvent) {
        // Left unimplemented by default
    }

    /**
     * Notify that player wants to show errors.
     *
     * @param positionMillis Current playback progress position in millis.
     */
    override fun onPlayerError(positionMillis: Long) {
        // Left unimplemented by default
    }

    /**
     * Notify that player wants to close.
     *
     * @param positionMillis Current playback progress position in millis.
     */
    override fun onPlayerFinished(positionMillis: Long) {
        // Left unimplemented by default
    }
}
