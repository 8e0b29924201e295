/*
 * Contract for an ad manager: snapback time and error delegate state, ad event listener
 * registration, orientation updates, ad pause and play, and release.
 */
package com.raltalin.ondemand.odplayer.ima

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.raltalin.ondemand.odplayer.PlayerErrorDelegate

interface VideoAdManager {
    var snapbackTime: Double
    var playerErrorDelegate: PlayerErrorDelegate?
    
    fun addAdEventListener(listener: AdEvent.AdEventListener)
    fun setConfigurationChange(landscape: Boolean)
    fun pauseAd()
    fun playAd()
    fun release()
}
