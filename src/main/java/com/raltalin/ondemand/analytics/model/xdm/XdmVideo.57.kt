package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Missing keys decode to null, so a payload may carry neither subtitle state.
     */
    @Serializable
    data class VideoSubtitle(
        var turnOff: TurnOff? = null,
        var turnOn: TurnOn? = null
    ) {
        companion object {
            // Only the field matching the requested state is set.
            fun new_(on: Boolean): VideoSubtitle {
                return if (on) VideoSubtitle(turnOn = TurnOn()) else VideoSubtitle(turnOff = TurnOff())
            }
        }
    }

    /**
     * Absent keys decode to null.
     */
    @Serializable
    data class XmpDM(
        var album: String? = null,
        var artist: String? = null
    )

}
