/*
 * Handles a fetched stream config. It marks the activity as live when any stream provider is live,
 * and starts a new player at the view model's resume position unless casting.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import kotlin.jvm.internal.Ref

class OnCreateStreamConfigListener(
    private val activity: BaseVideoStreamActivity,
    private val isCasting: Ref.BooleanRef
) : (VideoStreamResponse.VideoStreamConfig) -> Unit {

    override fun invoke(config: VideoStreamResponse.VideoStreamConfig) {
        val streamProviders = config.streamProviders

        activity.live = streamProviders.any {
            it.isLive()
        }

        // The casting holder is read when the config arrives, so a change made after this listener
        // was built still counts.
        if (!isCasting.element) {
            activity.startNewPlayerFromStream(config, activity.viewModel.resumePosition)
        }
    }
}
