/*
 * Holds an ad's start/end times, click-through URL and ids; played is the only mutable field.
 */
package au.com.raltalin.ondemand.odplayer.model

data class AdEaseAd(
        val startTime: Double,
        val endTime: Double,
        var played: Boolean = false,
        val clickThroughUrl: String? = null,
        val adId: String = "",
        val adVideoId: String = ""
)
