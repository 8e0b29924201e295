package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    /**
     * Exit's value defaults to 1, so callers may omit it.
     */
    @Serializable
    data class Exit(
        var id: String? = null,
        var value: Int = 1
    )

    /**
     * Federated requires a value; it has no default.
     */
    @Serializable
    data class Federated(
        var id: String? = null,
        var value: Double
    )
    @Serializable
    data class EstimatedStreams(
        var id: String? = null,
        var value: Double
    )
}
