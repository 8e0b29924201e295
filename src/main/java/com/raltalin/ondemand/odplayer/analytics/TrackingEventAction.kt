/*
 * Pairs a callback with a time, a window, a repeat flag and a mutable enabled switch.
 */
package com.raltalin.ondemand.odplayer.analytics

data class TrackingEventAction(
    val milliseconds: Double,
    val repeat: Boolean,
    var enabled: Boolean,
    val windowMillis: Double,
    val action: () -> Unit,
)
