/*
 * Immutable data record that carries a single device type string.
 */
package com.raltalin.ondemand.analytics.model

data class Device(
    val type: String
)
