/*
 * Reports the player's current position for a video item to the view model, in whole seconds.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.model.v3api.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportPlayerProgress(item: VideoItem, player: SBSPlayer, activity: BaseVideoStreamActivity) {
    // The position is read on the main thread. Integer division turns milliseconds into seconds,
    // so 95500 is reported as 95.
    val pos = withContext(Dispatchers.Main) {
        player.currentPositionPeriod.toInt()
    }
    activity.viewModel.reportProgress(item.baseId, pos / 1000)
}
