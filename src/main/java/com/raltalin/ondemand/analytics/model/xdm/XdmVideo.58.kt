package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Null defaults let absent fields decode; default Json omits null-valued fields when encoding.
     */
    @Serializable
    data class XmpDM1(
        var album: String? = null,
        var artist: String? = null,
        var duration: Long? = null,
        var releaseDate: String? = null
    )

    @Serializable
    data class XmpDM2(
        var duration: Long? = null
    )
}
