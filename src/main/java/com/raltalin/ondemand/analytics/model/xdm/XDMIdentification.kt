/*
 * Bundles the core, endUser and sbs parts into one serializable record; each is required.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMIdentification(
    val core: XDMCore,
    val endUser: XDMEndUserIDs,
    val sbs: XDMSBSiD,
)
