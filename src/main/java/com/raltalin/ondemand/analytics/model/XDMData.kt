/*
 * Holds one typed analytics record: the event type plus web, device, environment, custom and
 * account sections.
 */
package com.raltalin.ondemand.analytics.model

data class XDMData(
    val eventType: String,
    val web: Web,
    val device: Device,
    val environment: Environment,
    val sbs: SBSCustom,
    val userAccount: UserAccount
)
