package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

// Nested serializable data classes AutoSkip, AverageMinuteAudience and BitrateAverage,
// each holding an optional id and a value.
@Serializable
class XdmVideo {

    /**
     * value has no default, so decoding fails when it is absent.
     */
    @Serializable
    data class BitrateAverage(
        var id: String? = null,
        var value: Double
    )

    @Serializable
    data class AverageMinuteAudience(
        var id: String? = null,
        var value: Double,
    )

    /**
     * value defaults to 1, so input may omit it.
     */
    @Serializable
    data class AutoSkip(
        var id: String? = null,
        var value: Int = 1,
    )

}
