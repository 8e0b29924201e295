/*
 * Serializable record pairing a required janrainId with an optional UID2.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * UID2 has a default, so input without it decodes as null.
 */
@Serializable
data class XDMSBSiD(
    val janrainId: String,
    val UID2: String? = null
)
