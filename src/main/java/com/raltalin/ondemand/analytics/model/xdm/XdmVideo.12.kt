package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Decoding any nested class fails when value is absent, since it has no default; id may be
 * omitted.
 */
@Serializable
class XdmVideo {

    // Nested serializable data classes that hold an optional id and a required double value.
    @Serializable
    data class DropBeforeStarts(
        var id: String? = null,
        var value: Double,
    )

    @Serializable
    data class DropBeforeStarts1(
        var id: String? = null,
        var value: Double,
    )

    @Serializable
    data class DroppedFrameImpactedStreams(
        var id: String? = null,
        var value: Double,
    )
}
