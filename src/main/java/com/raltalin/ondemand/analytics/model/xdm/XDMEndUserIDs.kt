/*
 * Serializable pair of optional end-user identifiers, each null unless supplied.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMEndUserIDs(
    val gaid: String? = null,
    val amazonId: String? = null
)
