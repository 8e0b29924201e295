/*
 * Turns time-library intervals into display strings. The roundedComponents property splits an
 * interval into whole hours, whole minutes and leftover seconds, and the short, medium and long
 * formatters all build their text from it. The short form gives zero-padded colon text, the medium
 * form localized text from string resources, and the long form English words with plurals.
 * roundDownString separately drops the fraction from a seconds interval.
 */
package com.raltalin.ondemand.common.extensions

import android.content.Context
import com.kizitonwose.time.Interval
import com.kizitonwose.time.Second
import com.kizitonwose.time.hours
import com.kizitonwose.time.minutes
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.R
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.truncate

/**
 * The fraction is cut toward zero before the conversion to long, so 90.7 seconds gives "90".
 */
fun Interval<Second>.roundDownString(): String =
        truncate(this.value)
                .roundToLong()
                .toString()

// Splits the interval into whole hours, whole minutes and the remaining seconds.
val Interval<*>.roundedComponents: TimeComponents
    get() {
        var dur = this.inSeconds

        var hours = 0
        // Hours are only subtracted for intervals of at least one hour. For example, 3725 s gives
        // 1 hour, leaves 125 s, then 2 minutes and 5.0 seconds.
        if (this.inHours >= 1.hours) {
            hours = truncate(this.inHours.value)
                    .toInt()

            dur -= hours.hours
        }

        val minutes = truncate(dur.inMinutes.value)

        dur -= minutes.minutes

        val seconds = dur.inSeconds.value

        return TimeComponents(hours, minutes.toInt(), seconds)
    }

fun Interval<*>.hoursMinutesString(): String =
        this.shortFormatString(includeZeroHours = true, includeSeconds = false)

fun Interval<*>.shortFormatString(includeZeroHours: Boolean = true, includeSeconds: Boolean = true): String {
    // With seconds shown, the total is rounded to whole seconds before splitting, so 59.6 s
    // becomes 60 s and prints as 00:01:00 rather than with a seconds field of 60.
    val components = if (includeSeconds) this.inSeconds.value.roundToInt().seconds.roundedComponents else this.roundedComponents
    val strings = mutableListOf<Int>()
    if (components.hours > 0 || includeZeroHours) {
        strings.add(components.hours)
    }
    strings.add(components.minutes)
    if (includeSeconds) {
        strings.add(components.seconds.roundToInt())
    }

    return strings.joinToString(":") {
        // Each part is padded to at least two digits, so 3725 s gives "01:02:05".
        String.format("%02d", it)
    }
}

fun Interval<*>.mediumFormatString(context: Context, includeSeconds: Boolean = false, allCaps: Boolean = false): String {
    var output = ""

    val components = this.roundedComponents

    // Minutes are always added, even when zero, and seconds are cut down to a whole number rather
    // than rounded.
    if (components.hours >= 1) {
        output += context.getString(R.string.duration_short_hours, components.hours)
    }

    output += context.getString(R.string.duration_short_minutes, components.minutes)

    if (includeSeconds && components.seconds > 0) {
        output += context.getString(R.string.duration_short_seconds, components.seconds.toInt())
    }

    if (allCaps) {
        output = output.uppercase(Locale.getDefault())
    }

    return output
}

fun Interval<*>.longFormatString(includeSeconds: Boolean = false): String {
    var output = ""

    val components = this.roundedComponents

    // With seconds shown, 3725 s gives "1 hour 2 minutes 5 seconds". Zero minutes still gives "0
    // minutes".
    if (components.hours > 0) {
        output += "${components.hours} hour"
        output += if (components.hours != 1) "s " else " "
    }

    output += "${components.minutes} minute"
    if (components.minutes != 1) {
        output += "s"
    }

    if (includeSeconds && components.seconds > 0) {
        output += " ${components.seconds.toInt()} second"
        if (components.seconds.toInt() != 1) {
            output += "s"
        }
    }

    return output
}
