package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class Series(
        var iptc4xmpExt: Iptc4xmpExt5? = null,
    )

    /**
     * value defaults to 1 when omitted on construction or missing from decoded input.
     */
    @Serializable
    data class SkipAdTap(
        var id: String? = null,
        var value: Int = 1,
    )

    @Serializable
    data class SkipAdDisplay(
        var id: String? = null,
        var value: Int = 1,
    )

}
