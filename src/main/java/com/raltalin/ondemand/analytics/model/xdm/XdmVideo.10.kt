package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo (
    val xdm: Xdm
){
@Serializable
data class Dc(
    var creator: String? = null,
    var title: String? = null
)@Serializable
data class Completes1(
    var id: String? = null,
    var value: Int = 1
)@Serializable
/**
 * iptc4xmpExt has no default, so decoding fails if it is missing.
 */
data class Creator(
    var iptc4xmpExt: Iptc4xmpExt1
)}
