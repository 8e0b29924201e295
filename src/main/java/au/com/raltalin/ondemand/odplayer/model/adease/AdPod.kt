package au.com.raltalin.ondemand.odplayer.model.adease

import au.com.raltalin.ondemand.odplayer.model.AdEaseAd
import com.kizitonwose.time.seconds
import java.io.Serializable

/**
 * One AdEase ad break, [start] to [end] in stream seconds; [ads] are the ads that play in it.
 */
data class AdPod(val start: Double, val end: Double, val index: Int) : Serializable {
    var ads: List<AdEaseAd> = emptyList()

    val durationSeconds: Double
        get() = end - start

    val startMillis: Long
        get() = start.seconds.inMilliseconds.longValue

    val endMillis: Long
        get() = end.seconds.inMilliseconds.longValue

    val durationMillis: Long
        get() = endMillis - startMillis
}
