/*
 * Immutable record of the operating system type, app name and language strings.
 */
package com.raltalin.ondemand.analytics.model

data class Environment(
    val osType: String,
    val appName: String,
    val language: String
)
