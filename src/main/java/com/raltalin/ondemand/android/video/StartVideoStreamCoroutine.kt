/*
 * Calls startConviva, fetches the stream model for the URL, then starts local playback on Main
 * from the resume position; a fetch failure is posted to Main as an internal error.
 */
package com.raltalin.ondemand.android.video

import com.raltalin.ondemand.common.videostream.model.VideoStreamModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class StartVideoStreamCoroutine(
    private val activity: VideoStreamActivity,
    private val url: String,
    private val resumePosition: Long
) {
    suspend fun CoroutineScope.invokeSuspend() {
        activity.startConviva()

        try {
            val videoStreamModel: VideoStreamModel = activity.fetchStream(url)
            launch(Dispatchers.Main) {
                // Rechecked on Main because the activity may finish while the fetch runs.
                if (isActive && !activity.isFinishing) {
                    activity.startNewPlayerFromStream(videoStreamModel, resumePosition)
                }
            }
        } catch (e: Exception) {
            launch(Dispatchers.Main) {
                activity.onPlayerInternalError(e)
            }
        }
    }
}
