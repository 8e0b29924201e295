/*
 * Converts between content and stream positions in milliseconds; reset and the pause hooks default
 * to doing nothing.
 */
package com.raltalin.ondemand.odplayer.model

interface StreamProgressProvider {
    fun streamPositionMsForContentTime(contentTimeMs: Double): Double
    fun contentPositionMsBefore(streamTimeMs: Double): Double
    fun contentPositionMsAfter(streamTimeMs: Double): Double
    fun reset() { }
    fun startPause() { }
    fun endPause() { }
}
