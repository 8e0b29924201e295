/*
 * Pairs a playback percentage and video type with a mutable tracked flag.
 */
package com.raltalin.ondemand.analytics.model

data class Milestone(
    val percentage: Double,
    val type: Event.VideoType,
    var tracked: Boolean = false
)
