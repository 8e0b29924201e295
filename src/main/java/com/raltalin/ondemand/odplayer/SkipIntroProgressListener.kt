/*
 * Drives the skip-intro button from progress ticks, mapping its start and end content times to
 * stream positions on every tick. A tick inside the window shows the button when the activity
 * allows it, and a tick past the end hides it. Once past the end with the button hidden, the
 * listener removes itself from the player and clears the activity's reference. This can happen on
 * the tick right after hiding.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider

class SkipIntroProgressListener(
    private val progressProvider: StreamProgressProvider,
    private val offerContentTimeMillisecond: Double,
    private val offerEndContentTimeMillisecond: Double,
    private val activity: BaseVideoStreamActivity,
) : PlayerObserver {

    /**
     * Picks the branch: only a showing button can be hidden, and only a hidden one can be shown.
     */
    var showing = false

    override fun onTick(streamProgress: Long) {
        val offerTimeMs = progressProvider.streamPositionMsForContentTime(offerContentTimeMillisecond)
        val offerEndTimeMs = progressProvider.streamPositionMsForContentTime(offerEndContentTimeMillisecond)
        when {
            showing && streamProgress > offerEndTimeMs -> {
                activity.viewModel.hideSkipIntro()
                showing = false
            }
            !showing && activity.shouldShowSkipIntro(streamProgress, offerTimeMs) -> {
                activity.analytics.trackVideoEvent(VideoEvent.SkipIntroDisplayed(activity.videoStream?.videoItem))
                activity.viewModel.showSkipIntro()

                activity.exoController.show()
                activity.exoController.hide()

                showing = true
            }
            // Reached only while not showing, because a showing button past the end is caught by
            // the first branch.
            streamProgress > offerEndTimeMs && activity.skipIntroProgressListener != null -> {
                // we've missed the time window to show the skip intro for this episode
                // remove listener so we're not checking the time logic on every piece of content
                activity.skipIntroProgressListener?.let { activity.player?.removeObserver(it) }
                activity.skipIntroProgressListener = null
            }
        }
    }

}
