/*
 * Describes a web referrer for kotlinx serialization, with optional fields and a custom block
 * stored under the _sbs key.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XdmWebReferrer(
    val URL: String? = null,
    val type: Type? = null,
    @SerialName("_sbs")
    val sbs: Custom? = null,
){

    /**
     * Without defaults, both keys must be present when decoding.
     */
    @Serializable
    data class Custom(
        val clickSource: XdMClickSource,
        val previousPageName: String?,
    )
}
