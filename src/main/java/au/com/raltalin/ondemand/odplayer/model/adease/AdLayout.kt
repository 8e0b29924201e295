package au.com.raltalin.ondemand.odplayer.model.adease

import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.kizitonwose.time.seconds
import java.io.Serializable

/**
 * Pod bounds are inclusive at both ends in every lookup below. Lookups return the first matching
 * pod in list order.
 */
class AdLayout(
    val adPods: List<AdPod>
) : Serializable, StreamProgressProvider {

    val totalDurationSeconds: Double
        get() = adPods.sumOf { it.durationSeconds }

    val totalDurationMillis: Long
        get() = totalDurationSeconds.seconds.inMilliseconds.longValue

    fun timeFallsInAd(timeMillis: Long): Boolean {
        for (adPod: AdPod in adPods) {
            if (timeMillis in adPod.startMillis..adPod.endMillis) {
                return true
            }
        }
        return false
    }

    private fun nextContentInstantAfterPosition(positionMillis: Long): Long {
        for (adPod: AdPod in adPods) {
            if (positionMillis in adPod.startMillis..adPod.endMillis) {
                // return the instant at which the ad completes
                return adPod.endMillis
            }
        }
        // Outside any pod the position is already content, so it is returned unchanged.
        return positionMillis
    }

    fun contentPositionAtOrBeforePosition(positionMillis: Long): Long {
        for (adPod: AdPod in adPods) {
            if (positionMillis in adPod.startMillis..adPod.endMillis) {
                // return the instant at which the ad pod started
                return adPod.startMillis
            }
        }
        return positionMillis
    }

    fun positionWithoutAds(positionMillis: Long): Long {
        return positionMillis - adDurationBeforePosition(positionMillis)
    }

    /**
     * Only pods starting strictly before the position count. Example: pod 10000..40000 ms at
     * position 25000 adds 15000; at position 50000 it adds the pod's full durationMillis.
     */
    fun adDurationBeforePosition(positionMillis: Long): Long {
        val adPodsBeforePosition = adPods.filter { it.startMillis < positionMillis }
        var totalAdDuration: Long = 0
        for (adPod in adPodsBeforePosition) {
            totalAdDuration += when {
                // if position is after the ad break ended add full ad duration
                adPod.endMillis < positionMillis -> {
                    adPod.durationMillis
                }

                // if position is after adBreakStart but before adBreakEnd subtract adBreakStart from position to get duration
                adPod.startMillis < positionMillis -> {
                    positionMillis - adPod.startMillis
                }

                // or else don't add duration to totalAdDuration
                else -> {
                    0
                }
            }
        }
        return totalAdDuration
    }

    fun getAdStartMarkers(): LongArray = adPods.map(AdPod::startMillis).toLongArray()

    override fun contentPositionMsAfter(streamTimeMs: Double): Double {
        // The +1 ms steps past the pod's inclusive end so endMillis < position holds and the pod
        // counts in full rather than partially.
        val nextContentAfter = nextContentInstantAfterPosition(streamTimeMs.toLong()).toDouble() + 1
        return nextContentAfter - adDurationBeforePosition(nextContentAfter.toLong())
    }

    override fun contentPositionMsBefore(streamTimeMs: Double): Double {
        val contentAtOrBefore = contentPositionAtOrBeforePosition(streamTimeMs.toLong()).toDouble()
        return contentAtOrBefore - adDurationBeforePosition(contentAtOrBefore.toLong())
    }

    override fun streamPositionMsForContentTime(contentTimeMs: Double): Double {
        // Pods are walked in stream order and the stream position so far is the cutoff, so each
        // pod starting before that instant is added in full.
        var streamTimeMs = contentTimeMs
        for (adPod in adPods.sortedBy { it.startMillis }) {
            if (adPod.startMillis < streamTimeMs.toLong()) {
                streamTimeMs += adPod.durationMillis
            }
        }
        return streamTimeMs
    }
}
