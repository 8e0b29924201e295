package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Decoding fails if value is missing; id may be omitted.
     */
    @Serializable
    data class BufferTime(
        var id: String? = null,
        var value: Double,
    ) {
    }

    @Serializable
    data class Buffers(
        var id: String? = null,
        var value: Double,
    ) {
    }
}
