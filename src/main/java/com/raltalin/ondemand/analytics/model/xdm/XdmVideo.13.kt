package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    /**
     * Decoding fails without value, which has no default.
     */
    @Serializable
    data class DroppedFrames(
        var id: String? = null,
        var value: Double
    )

    /**
     * Constant names are the serialized values, so keep them lowercase.
     */
    enum class Environment {
        browser,
        app,
        server,
        iot
    }

    @Serializable
    data class Episode(
        var iptc4xmpExt: Iptc4xmpExt2? = null
    )
}
