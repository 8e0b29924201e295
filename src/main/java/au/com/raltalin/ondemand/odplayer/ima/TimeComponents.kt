/*
 * Holds the hours, minutes and fractional seconds of a duration, each defaulting to zero.
 */
package au.com.raltalin.ondemand.odplayer.ima

data class TimeComponents(val hours: Int = 0, val minutes: Int = 0, val seconds: Double = 0.0)
