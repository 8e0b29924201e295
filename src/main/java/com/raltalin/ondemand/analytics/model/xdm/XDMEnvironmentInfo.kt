/*
 * Serializable environment details; unset fields fall back to fixed mobile-app defaults, and theme
 * falls back to null.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMEnvironmentInfo(
    val platformType: String? = "mobile app",
    val platformName: String? = "android app",
    val theme: String? = null,
    val siteVersion: String? = "4.0.13"
)
