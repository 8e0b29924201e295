/*
 * Serializable browser record with a required user agent and defaulted version.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMBrowserDetails(val version: String = "4.0.13", val userAgent: String)
