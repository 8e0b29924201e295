/*
 * Composable video error view, in deeplink mode if either the given flag or the activity reports a
 * deeplink. Its action clears the stored deeplink flag and closes the activity.
 */
package com.raltalin.ondemand.odplayer

import androidx.compose.runtime.Composable
import com.raltalin.ondemand.odplayer.ui.VideoErrorContainerView

class VideoErrorContent(
    private val isDeeplink: Boolean,
    private val activity: BaseVideoStreamActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke()  {
        VideoErrorContainerView(isDeeplink || activity.isVideoDeeplink()) {
            activity.appStorage.isDeeplinkVideo = false
            activity.finish()
        }
    }

}
