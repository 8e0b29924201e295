/*
 * Formats an Interval as an H:M:SS style string. shortFormatString gets whole hours, minutes and
 * leftover seconds from getRoundedComponents and joins them. Only the seconds are zero-padded, so
 * 3725.4 seconds becomes "1:2:05".
 */
package au.com.raltalin.ondemand.odplayer.ima

import com.kizitonwose.time.Interval
import com.kizitonwose.time.hours
import com.kizitonwose.time.minutes
import com.kizitonwose.time.seconds
import kotlin.math.roundToInt
import kotlin.math.truncate

fun Interval<*>.shortFormatString(includeZeroHours: Boolean = true, includeSeconds: Boolean = true): String {
    // Rounding to whole seconds first keeps the seconds below 60 in the output. For example, 59.6
    // seconds becomes 60 and is then split into 1:00 rather than showing as ":60".
    val components = if (includeSeconds) inSeconds.value.roundToInt().seconds.getRoundedComponents() else getRoundedComponents()

    var str = ""

    if (components.hours > 0 || includeZeroHours) {
        str += String.format("%d:", components.hours)
    }

    str += String.format("%d", components.minutes)

    if (includeSeconds) {
        str += String.format(":%02d", components.seconds.roundToInt())
    }

    return str
}

fun Interval<*>.getRoundedComponents(): TimeComponents {
    var remainingTime = inSeconds
    var hours = 0

    // For 3725 seconds, inHours is about 1.03, so hours is 1 and 125 seconds remain. Those give 2
    // minutes and 5.0 seconds.
    if (inHours >= 1.hours) {
        val truncated = truncate(inHours.value)
        hours = truncated.toInt()
        remainingTime -= truncated.hours
    }

    val minutes = truncate(remainingTime.inMinutes.value)
    val seconds = (remainingTime - minutes.minutes).inSeconds.value

    return TimeComponents(hours, minutes.toInt(), seconds)
}
