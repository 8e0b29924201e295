package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization defaults, fields still at their default value, including nulls and
 * offset 0, are omitted when encoding.
 */
@Serializable
data class XdmVideo(
    var streamType: String? = null,
    var friendlyName: String? = null,
    var length: Long? = null,
    var segmentIndex: String? = null,
    var segmentIdentifier: String? = null,
    var offset: Int = 0,
    var timePlayed: Long? = null,
    var qoe: XdmQoE? = null,
    var display: Display? = null,
) {
    @Serializable
    data class Dc1(var creator: String? = null)

    @Serializable
    data class Dc2(var title: String? = null)

    /**
     * A value of 1 is omitted from output, since it equals the default.
     */
    @Serializable
    data class Display(var id: String? = null, var value: Int = 1)
}
