package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    enum class StreamType {
        audio,
        video;
    }

    /**
     * value defaults to 1 when omitted.
     */
    @Serializable
    data class Starts(
        var id: String? = null,
        var value: Int = 1
    )

    @Serializable
    data class Tap(
        var id: String? = null,
        var value: Int = 1
    )

    /**
     * Unlike Starts and Tap, value has no default, so decoding fails without it.
     */
    @Serializable
    data class TimePlayed(
        var id: String? = null,
        var value: Double
    )
}
