package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * value has no default, so decoding fails when it is absent.
     */
    @Serializable
    data class TimePlayed1(
        var id: String? = null,
        var value: Double
    )

    @Serializable
    data class TimeToStart(
        var id: String? = null,
        var value: Double
    )

    @Serializable
    data class TotalTimePlayed(
        var id: String? = null,
        var value: Double
    )

}
