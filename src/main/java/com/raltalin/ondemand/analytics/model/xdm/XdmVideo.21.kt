package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Fields left at their defaults are omitted from output unless the Json encoder sets
 * encodeDefaults.
 */
@Serializable
data class XdmVideo(
    var detected: Double? = null,
    var id: String? = null,
    var name: String? = null,
    var position: Double? = null,
    var qoe: Double? = null,
    var segmentType: String? = null,
    var event_quality_id: String = AEPEdgeConstants.EventDataKeys.VIDEO
) {

    @Serializable
    data class Iptc4xmpExt2(
        var Identifier: String? = null,
        var Name: String? = null,
        var Number: Double? = null
    )

    /**
     * RatingValue has no default, so decoding fails when that key is missing.
     */
    @Serializable
    data class Iptc4xmpExt3(
        var RatingSourceLink: String? = null,
        var RatingValue: String
    )

}
