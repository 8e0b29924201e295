package com.raltalin.ondemand.odplayer

/**
 * Time components to allow display for a given time
 */
data class TimeComponents (
        val hours: Int = 0,
        val minutes: Int = 0,
        val seconds: Double = 0.0
)
