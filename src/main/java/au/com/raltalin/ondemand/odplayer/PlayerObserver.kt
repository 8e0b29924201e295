/*
 * Combines player events, analytics, progress ticks and ad events into one listener; ad events are
 * ignored unless overridden.
 */
package au.com.raltalin.ondemand.odplayer

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener

interface PlayerObserver : AnalyticsListener, Player.EventListener, PlayerProgressListener, AdEvent.AdEventListener {
    override fun onAdEvent(adEvent: AdEvent?) { /* Not Implemented */ }
}
