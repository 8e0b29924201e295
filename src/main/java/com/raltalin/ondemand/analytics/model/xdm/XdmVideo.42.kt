package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class Rating(
        var iptc4xmpExt: Iptc4xmpExt3
    )

    /**
     * Exit and info may be absent when decoding; display and tap are required.
     */
    @Serializable
    data class RecommendedEndCard(
        var display: Display,
        var tap: Tap,
        var exit: Exit? = null,
        var info: Info? = null,
    )
}
