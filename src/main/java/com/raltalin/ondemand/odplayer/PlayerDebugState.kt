package com.raltalin.ondemand.odplayer

import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.android.exoplayer2.MediaItem

/**
 * Represents the current debug state of the player
 */
data class PlayerDebugState(
    val positionMs: Double = 0.0,
    val contentPositionMs: Double = 0.0,
    val mediaItem : MediaItem? = null,
    val cuePoints : List<CuePoint> = emptyList()
)
