package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName

/**
 * Every section of one event's XDM payload, tagged by eventType; serializeToXdm turns it into the
 * map sent to Adobe Edge.
 */
data class XDMDataMap(
    val eventType: String,
    val web: XdmWebPageEvent,
    val device: XDMDevice,
    val environment: XDMEnvironment,
    @SerialName("_sbs")
    val sbsCustom: XdmSbsCustom,
    val userAccount: XDMUserAccount? = null,
) {
    /**
     * Unset (null) sections are left out.
     */
    @Suppress("UNCHECKED_CAST")
    fun serializeToXdm(): MutableMap<String, Any> = toMap(this).toMutableMap() as MutableMap<String, Any>
}
