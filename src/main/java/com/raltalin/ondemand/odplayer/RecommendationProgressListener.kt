/*
 * Loads the recommended end card from progress ticks once playback is strictly past the offer
 * time. It skips the load if the card was already loaded or picture-in-picture is active.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class RecommendationProgressListener(private val progressProvider: StreamProgressProvider, private val offerTimeSeconds: Long, private val activity: BaseVideoStreamActivity) : PlayerObserver {

    override fun onTick(streamProgress: Long) {
        val offerTimeMs = progressProvider.streamPositionMsForContentTime(offerTimeSeconds.seconds.toDouble(DurationUnit.MILLISECONDS))
        // Nothing here sets a flag, so every later tick calls again until
        // hasLoadedOfferedRecommendation becomes true.
        if (streamProgress.milliseconds > offerTimeMs.milliseconds && !activity.hasLoadedOfferedRecommendation && !activity.isPictureAndPictureActive()) {
            activity.loadRecommendedEndCard(false, false)
        }
    }
}
