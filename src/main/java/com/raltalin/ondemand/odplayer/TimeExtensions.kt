/*
 * Turns Kotlin Durations into display text. roundedComponents splits a duration into whole hours,
 * whole minutes and leftover fractional seconds. The formatting functions build colon-separated,
 * worded or string-resource forms from those parts.
 */
package com.raltalin.ondemand.odplayer

import android.content.Context

import au.com.raltalin.ondemand.odplayer.R

import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Rounded time components to allow for display
 */
val Duration.roundedComponents: TimeComponents
        get() {
                // Hours and minutes are truncated, not rounded; 3725.5 seconds gives 1 hour, 2
                // minutes and 5.5 seconds.
                val hours = this.inWholeHours
                var remainingComponent = this - hours.toDuration(DurationUnit.HOURS)
                val minutes = remainingComponent.inWholeMinutes
                remainingComponent -= minutes.toDuration(DurationUnit.MINUTES)
                return TimeComponents(hours.toInt(), minutes.toInt(), remainingComponent.toDouble(DurationUnit.SECONDS))
        }

/**
 * Short format hours and minutes string for a given time
 */
fun Duration.hoursMinutesString(): String {
        // For example, 1 hour 5 minutes 40 seconds gives 01:05 because minutes are truncated, and
        // durations under an hour still show 00 hours.
        return shortFormatString(true, false)
}

/**
 * Formats into strings such as:
 *  - 1 hour 1 minute
 *  - 8 hours 1 minute
 *  - 2 hours 5 minutes
 */
fun Duration.longFormatString(includeSeconds: Boolean = false): String {
        // Hours appear only when non-zero, while minutes always appear: 61 minutes gives 1 hour 1
        // minute, and 2 minutes gives 2 minutes. Seconds are truncated, so 0.4 seconds still adds
        // 0 seconds.
        val components = roundedComponents
        var text = ""
        if (components.hours > 0) {
                var hoursText = "${components.hours} hour"
                if (components.hours != 1) { //pluralised
                        hoursText += "s "
                } else {
                        hoursText += " "
                }
                text += hoursText
        }
        text += "${components.minutes} minute"
        if (components.minutes != 1) { //pluralised
                text += "s"
        }
        if (includeSeconds && (components.seconds > 0)) {
                text += " ${components.seconds.toInt()} second"
                if (components.seconds.toInt() != 1) { //pluralised
                        text += "s"
                }
        }
        return text
}

/**
 * Medium format string built from the short duration string resources
 */
fun Duration.mediumFormatString(context: Context, includeSeconds: Boolean = false, allCaps: Boolean = false): String {
        val components = roundedComponents
        // Each part comes from a formatted string resource, and the parts are joined with no
        // separator added here. Uppercasing uses the default locale.
        var text = if (components.hours >= 1) {
                context.getString(
                        R.string.duration_short_hours,
                        components.hours
                )
        } else {
                ""
        }
        text += context.getString(
                R.string.duration_short_minutes,
                components.minutes
        )

        if (includeSeconds && components.seconds > 0) {
                text += context.getString(
                        R.string.duration_short_seconds,
                        components.seconds.toInt()
                )
        }

        if (allCaps) {
                text = text.uppercase(Locale.getDefault())
        }
        return text
}

/**
 * Short colon separated format. E.g 01:29:21 or 10:21
 */
fun Duration.shortFormatString(includeZeroHours: Boolean = true, includeSeconds: Boolean = true) : String {
        // With seconds, the total is first rounded to whole seconds, so 59.6 seconds becomes 01:00
        // instead of showing 60 seconds. Without seconds, minutes are truncated.
        val components = if (includeSeconds) {
                this.toDouble(DurationUnit.SECONDS).roundToLong().toDuration(DurationUnit.SECONDS).roundedComponents
        } else {
                roundedComponents
        }
        val allComponents = mutableListOf<Int>()
        //minutes must always be included
        if (components.hours > 0 || includeZeroHours) {
                // When includeZeroHours is false, a zero hour is dropped, so 10 minutes 21 seconds
                // gives 10:21; non-zero hours are always kept.
                allComponents.add(components.hours)
        }

        allComponents.add(components.minutes)

        if (includeSeconds) {
                allComponents.add(components.seconds.roundToInt())
        }
        // Each part is zero-padded to two digits, and 100 or more hours prints in full.
        return allComponents.joinToString(separator = ":") { "%02d".format(it) }
}
