/*
 * Holds event details with nullable identification and media; sbsMedia defaults to null, so
 * callers may leave it out.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XdmSbsCustom(
    val eventDetails: XDMDetails,
    val identification: XDMIdentification?,
    val sbsMedia: XdmVideo.SbsMedia? = null
)
