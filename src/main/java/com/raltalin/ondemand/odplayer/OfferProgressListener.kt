/*
 * Shows the next-item offer once, on the first progress tick strictly past the offer time while
 * autoplay is on. The activity's hasOfferedNextItem flag keeps later ticks from offering again.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class OfferProgressListener(
    private val progressProvider: StreamProgressProvider,
    private val offerTimeSeconds: Long,
    private val activity: BaseVideoStreamActivity
) : PlayerObserver {

    override fun onTick(currentProgress: Long) {
        // Offer seconds become content milliseconds, so 30 s gives 30000.0. The provider then maps
        // that value to a stream position on every tick.
        val offerTimeMs = progressProvider.streamPositionMsForContentTime(offerTimeSeconds.seconds.toDouble(DurationUnit.MILLISECONDS))
        val autoPlay = activity.appStorage.autoPlay
        if (currentProgress.milliseconds > offerTimeMs.milliseconds && !activity.hasOfferedNextItem && autoPlay) {
            activity.hasOfferedNextItem = true
            activity.displayNextItemOffer()
        }
    }
}
