package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * When decoding, a missing "value" key becomes 1, and a missing "id" stays null.
     */
    @Serializable
    data class Resumes(
        @SerialName("id") var id: String? = null,
        @SerialName("value") var value : Int = 1
    )

    @Serializable
    data class SbsMedia (
        @SerialName("mediaTimed") var mediaTimed : MediaTimed? = null
    )

    @Serializable
    data class Season (
        @SerialName("iptc4xmpExt") var iptc4xmpExt : Iptc4xmpExt4? = null
    )

}
