/*
 * Writes the player's position into a shared holder, or 0 with no player, and reports whether it
 * is playing.
 */
package com.raltalin.ondemand.odplayer

import kotlin.jvm.internal.Ref

private fun BaseVideoStreamActivity.checkIsPlaying(currentPosition: Ref.IntRef): Boolean {
    currentPosition.element = player?.currentPositionPeriod?.toInt() ?: 0
    return player?.isPlaying == true
}
