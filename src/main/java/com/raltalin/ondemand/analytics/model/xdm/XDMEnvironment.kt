/*
 * Holds device, network, operating system and screen details as a kotlinx-serializable record,
 * where every field but browserDetails is nullable with a default.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sbs starts as a new XDMEnvironmentInfo and type as "application" rather than null; whether these
 * defaults are written out depends on the format's encodeDefaults setting.
 */
@Serializable
data class XDMEnvironment(
    @SerialName("_sbs")
    val sbs: XDMEnvironmentInfo? = XDMEnvironmentInfo(),
    @SerialName("_dc")
    val dc: XDMDeviceLanguage? = null,
    val ISP: String? = null,
    val carrier: String? = null,
    val colorDepth: Int? = null,
    val domain: String? = null,
    val duration: Int? = null,
    val ipV4: String? = null,
    val ipV6: String? = null,
    val operatingSystem: String? = null,
    val operatingSystemVendor: String? = null,
    val operatingSystemVersion: String? = null,
    val previousScreen: String? = null,
    val type: String? = "application",
    val viewedScreen: String? = null,
    val viewportHeight: Int? = null,
    val viewportWidth: Int? = null,

    val browserDetails: XDMBrowserDetails,
)
