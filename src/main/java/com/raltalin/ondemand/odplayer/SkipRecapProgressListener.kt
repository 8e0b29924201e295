/*
 * Drives the skip-recap button from progress ticks, mapping its start and end content times to
 * stream positions on every tick. Inside the window it shows the button when the activity allows
 * it and the video item has in-stream events, and past the end it hides the button. Once past the
 * end with the button hidden, the listener removes itself from the player and clears the
 * activity's reference, which can happen on the tick right after hiding.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider

class SkipRecapProgressListener(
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
                activity.viewModel.hideSkipRecap()
                showing = false
            }
            !showing && activity.shouldShowSkipRecap(streamProgress, offerTimeMs) -> {
                activity.videoStream?.let {
                    // With no stream or no in-stream events, nothing is tracked and showing stays
                    // false, so the next tick checks again. This tick never reaches the removal
                    // branch.
                    if (it.videoItem?.inStreamEvents != null) {
                        activity.analytics.trackVideoEvent(VideoEvent.SkipRecapDisplayed(activity.videoStream?.videoItem))
                        activity.viewModel.showSkipRecap()

                        activity.exoController.show()
                        activity.exoController.hide()

                        showing = true
                    }
                }
            }
            streamProgress > offerEndTimeMs && activity.skipRecapProgressListener != null -> {
                // we've missed the time window to show the skip recap for this episode
                // remove listener, so we're not checking the time logic on every piece of content
                activity.skipRecapProgressListener?.let { activity.player?.removeObserver(it) }
                activity.skipRecapProgressListener = null
            }
        }
    }

}
