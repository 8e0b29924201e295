package com.raltalin.ondemand.analytics.model

/**
 * Holds three required strings: platform type, platform name and site version.
 */
data class SBSEnvironment(
    val platformType: String,
    val platformName: String,
    val sbsSiteVersion: String,
)
