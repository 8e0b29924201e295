package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * With kotlinx default settings, an id or value left unchanged is omitted when encoding.
     */
    @Serializable
    data class Progress10(
        var id: String? = null,
        var value: Int = 1
    )

    @Serializable
    data class Progress25(
        var id: String? = null,
        var value: Int = 1
    )

    @Serializable
    data class Progress50(
        var id: String? = null,
        var value: Int = 1
    )

}
