/*
 * Sets out what an ad manager offers: a snapback time, an optional error delegate, a way to add ad
 * event listeners, and release.
 */
package au.com.raltalin.ondemand.odplayer.ima

import au.com.raltalin.ondemand.odplayer.PlayerErrorDelegate
import com.google.ads.interactivemedia.v3.api.AdEvent

interface VideoAdManager {
    var snapbackTime: Double
    var playerErrorDelegate: PlayerErrorDelegate?

    fun addAdEventListener(listener: AdEvent.AdEventListener)
    fun release()
}
