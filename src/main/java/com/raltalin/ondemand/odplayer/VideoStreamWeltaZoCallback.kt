package com.raltalin.ondemand.odplayer

import au.com.weltazo.oztamservice.WeltaZoService
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider

/**
 * Gives the meter the content position in seconds: the player's last ticked position, less the ad
 * time the ad manager maps out. The meter asks from its own timer thread, hence the ticked value.
 */
class VideoStreamWeltaZoCallback(private val activity: BaseVideoStreamActivity) : WeltaZoService.WeltaZoCallback {
    override fun getMediaPosition(): Double {
        val player = activity.player ?: return 0.0
        val provider = activity.adManager as? StreamProgressProvider ?: player
        return provider.contentPositionMsAfter(player.lastKnownPosition.toDouble()) / 1000
    }
}
