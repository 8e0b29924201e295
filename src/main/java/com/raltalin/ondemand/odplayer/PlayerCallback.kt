/*
 * Contract through which a host handles seek-back, seek-forward and direct seek requests.
 */
package com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.Player

interface PlayerCallback {
  fun onSeekBack(player: Player)
  fun onSeekForward(player: Player)
  fun onSeek(windowIndex: Int, positionMs: Long)
}
