/*
 * Holds one position-triggered tracking callback: threshold, repeat flag, enabled state and
 * window.
 */
package com.raltalin.ondemand.common.videostream.analytics

data class TrackingEventAction(
    val milliseconds: Double,
    val repeat: Boolean,
    var enabled: Boolean,
    val windowMillis: Double,
    val action: () -> Unit
)
