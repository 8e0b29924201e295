/*
 * Reacts to app lifecycle changes on a video screen. On returning to the foreground it tracks a
 * video restart event and resumes the ad, and on going to the background it pauses the ad. A null
 * state or any other state does nothing.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.letBoth

class AppLifeCycleListener(
    private val activity: BaseVideoStreamActivity
) : (AppLifeCycleState?) -> Unit {

    override fun invoke(it: AppLifeCycleState?) {
        when (it) {
            AppLifeCycleState.FOREGROUND -> {
                activity.run {
                    // Restart is tracked only when both the video item and the weltazo data are
                    // present.
                    letBoth(videoStream?.videoItem, videoStream?.weltazo) { videoItem, weltazo ->
                        analytics.trackVideoEvent(
                            VideoEvent.Restart(
                                context = this,
                                item = videoItem,
                                weltazo = weltazo,
                                callback = VideoStreamWeltaZoCallback(activity = this),
                                isPictureInPicture = false,
                            )
                        )
                    }
                }
                // The ad resumes whether or not the restart event was tracked. With no ad manager,
                // the call is skipped.
                activity.adManager?.playAd()
            }

            AppLifeCycleState.BACKGROUND -> {
                activity.adManager?.pauseAd()
            }

            else -> {
                // no-op
            }
        }

    }
}
