package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

// Serializable video analytics data. The nested stall types each carry
// an optional id and a required numeric value.
@Serializable
data class XdmVideo public constructor(
    var streamId: String,
    var startupTime: StartupTime? = null,
    var stalls: List<Stalls>? = null,
    var stallTime: List<StallTime>? = null,
    var avgStallImpactedStreamsRenditions: List<StallingImpactedStreams>? = null,
) {
    /**
     * Decoding fails if value is absent because it has no default, while a missing id decodes as
     * null.
     */
    @Serializable
    data class Stalls(
        var id: String? = null,
        var value: Double,
    )

    /**
     * Same field shape as Stalls, so each list keeps its own type.
     */
    @Serializable
    data class StallTime(
        var id: String? = null,
        var value: Double,
    )

    @Serializable
    data class StallingImpactedStreams(
        var id: String? = null,
        var value: Double,
    )

}
