package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Default values are left out of encoding unless encodeDefaults is set.
     */
    @Serializable
    data class TurnOn(
        var id: String? = null,
        var value: Int = 1,
    )

    @Serializable
    data class TurnOff(
        var id: String? = null,
        var value: Int = 1,
    )

    /**
     * value has no default, so decoding fails when it is absent.
     */
    @Serializable
    data class UniqueTimePlayed(
        var id: String? = null,
        var value: Double,
    )
}
