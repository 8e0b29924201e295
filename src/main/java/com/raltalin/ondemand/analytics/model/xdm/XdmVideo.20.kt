package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Keys are serialized with these capitalized property names; every field defaults to null, so
     * any may be absent.
     */
    @Serializable
    data class Iptc4xmpExt(
        var Creator: List<Creator>? = null,
        var Episode: Episode? = null,
        var Genre: List<String>? = null,
        var Rating: List<Rating>? = null,
        var Season: Season? = null,
        var Series: Series? = null,
    )

    @Serializable
    data class Iptc4xmpExt1(
        var Name: String? = null,
    )

}
