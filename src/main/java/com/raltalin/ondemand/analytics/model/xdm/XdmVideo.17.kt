package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo() {
    @Serializable
    data class Id3(var Audio: Audio? = null)

    @Serializable
    data class Id31(var TPUB: String? = null, var TRSN: String? = null)

    @Serializable
    data class Id32(var Audio: Audio2? = null)
}
