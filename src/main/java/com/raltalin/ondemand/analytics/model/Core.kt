/*
 * Immutable data record that holds a single ecid string.
 */
package com.raltalin.ondemand.analytics.model

data class Core(
    val ecid: String
)
