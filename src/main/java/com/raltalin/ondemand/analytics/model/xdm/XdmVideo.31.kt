package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Every event field defaults to null, so one instance can carry any subset of events; each
     * field type must be serializable too.
     */
    @Serializable
    data class PlayNextEpisode(
        var display: Display? = null,
        var tap: Tap? = null,
        var keepWatching: KeepWatching? = null,
        var lapse: Lapse? = null,
        var promoCardDisplay: PromoCardDisplay? = null,
        var promoCardTap: PromoCardTap? = null,
    ) {
        // Factories that build an instance with only the one named event set.
        companion object {
            /**
             * Each call builds a fresh, separate instance, so instances never share mutable state.
             */
            fun tap() = PlayNextEpisode(tap = Tap())
            fun display() = PlayNextEpisode(display = Display())
            fun keepWatching() = PlayNextEpisode(keepWatching = KeepWatching())
            fun lapse() = PlayNextEpisode(lapse = Lapse())
            fun promoCardDisplay() = PlayNextEpisode(promoCardDisplay = PromoCardDisplay())
            fun promoCardTap() = PlayNextEpisode(promoCardTap = PromoCardTap())
        }
    }
}
