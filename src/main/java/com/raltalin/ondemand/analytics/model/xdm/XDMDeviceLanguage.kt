/*
 * Serializable wrapper holding one required device language string, with no default value.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMDeviceLanguage(
    val language: String
)
