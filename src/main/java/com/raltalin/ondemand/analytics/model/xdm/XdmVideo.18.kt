package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo(id:String? = null, length:Double? = null, impressions: List<XdmVideo.Impressions>? = null) {
    var id: String? = id
    var length: Double? = length
    var impressions: List<Impressions>? = impressions




    /**
     * Value has no default, so decoding fails when the input omits it.
     */
    @Serializable
    data class Impressions(var id: String? = null, var value: Double)

    /**
     * An omitted value decodes as 1.
     */
    @Serializable
    data class Impressions1(var id: String? = null, var value: Int = 1)

    @Serializable
    data class Id33(var TPUB: String? = null, var TRSN: String? = null)
}
