/*
 * Turns durations, dates and countdowns into display strings, and converts between dp and pixels.
 * One private formatter, formatDurationToShortTime, renders seconds as hours and minutes for
 * getDurationTime, formatDurationFromSeconds and getRemainingTime, which formatDurationToSeconds
 * also uses. expiryDate decides whether an expiry falls within three months, then hands off to
 * expiryInMonths, to a weeks message or to expiryWithinWeek. formatLivestreamStatus and the expiry
 * methods build their text from Android string resources through a Context. Methods that are
 * relative to the current time read the clock themselves, except that expiryDate accepts "now" as
 * a parameter.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.content.Context
import android.content.res.Resources
import android.os.Build

import androidx.annotation.RequiresApi

import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.R
import com.raltalin.ondemand.common.extensions.mediumFormatString

import java.io.InputStream
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.absoluteValue
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Start and end patterns for getTimeString; only the end pattern carries the AM/PM marker.
 */
private const val PATTERN_HH_MM = "h:mm"
private const val PATTERN_HH_MM_A = "h:mma"

/**
 * Holds no state, and every formatter is created per call, so concurrent calls never share a
 * SimpleDateFormat, which is not thread-safe.
 */
object Helper {
    /**
     * Formats the date as text in the device's default zone and parses it back, giving wall-clock
     * LocalDateTime in that zone; the quoted 'Z' is a literal, so no offset is applied either way.
     */
    private fun convertDateToFormattedLocalDateTime(date: Date): LocalDateTime
    {
        val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(date)
        return LocalDateTime.parse(formattedDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
    }

    /**
     * The short form uses a two-digit year and the abbreviated "Avail." prefix; the long form uses
     * a four-digit year.
     */
    fun availableUntilText(date: Date, shortForm: Boolean = false): String {
        val pattern = if (shortForm) { "dd/MM/yy" } else  {"dd/MM/yyyy" }
        val formattedDate = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        return if (shortForm) { "Avail. until $formattedDate" } else  {"Available until $formattedDate" }
    }

    /**
     * Parses an ISO-8601 or Kotlin-format duration such as "PT1H30M" (5400 s, giving "1h 30m "
     * with a trailing space); unparseable input returns "".
     */
    fun getDurationTime(durationString: String): String {
        try {
            val duration: kotlin.time.Duration = Duration.parse(durationString)
            val totalSeconds = duration.inWholeSeconds.toInt()
            return formatDurationToShortTime(totalSeconds)
        } catch (e: IllegalArgumentException) {

        }
        return ""
    }

    fun formatDurationFromSeconds(duration: Int): String {
        try {
            return formatDurationToShortTime(duration)
        } catch (e: IllegalArgumentException) {

        }
        return ""
    }

    /**
     * Subtracts elapsed seconds from a parsed duration: "PT45M" with 600 elapsed leaves 2100 s,
     * giving "35m". Unparseable input returns "".
     */
    fun formatDurationToSeconds(time: String, elapsedTime: Int): String {
        try {
            val totalSeconds = getRemainingTime(Duration.parse(time).inWholeSeconds.toInt(), elapsedTime)
            return totalSeconds
        } catch (e: IllegalArgumentException) {

        }
        return ""
    }

    /**
     * Seconds are dropped, not rounded. Anything under one minute, including zero and negative
     * values, shows "1m": for -30, hours and minutes are both 0 or negative, so the last branch
     * applies. 3720 gives "1h 2m ", and 7200 gives "2h".
     */
    private fun formatDurationToShortTime(duration: Int): String {
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 60

        return if (hours > 0) {
            if (minutes > 0) "${hours}h $minutes" + "m " else "${hours}h"
        } else {
            if (minutes > 0) "${minutes}m" else "1m"
        }
    }

    /**
     * Divides by the density relative to Android's 160 dpi baseline: at 320 dpi, 64px becomes
     * 32dp. Uses the system display metrics, not a Context's.
     */
    fun convertPixelsToDp(px: Float): Float {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        return px / (metrics.densityDpi / 160f)
    }

    fun convertDpToPixel(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        // The inverse of convertPixelsToDp: at 480 dpi, 10dp becomes 30px.
        return dp * (metrics.densityDpi / 160f)
    }

    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getSmallestDp(context: Context): Int = context.resources.configuration.smallestScreenWidthDp

    /**
     * "tablet" from a smallest width of 600dp up, else "phone".
     */
    fun getDevice(context: Context): String = if (getSmallestDp(context) >= 600) "tablet" else "phone"

    /**
     * Duration in seconds as hours and minutes, such as "1h 30m".
     */
    fun getDisplayDuration(context: Context, duration: Number): String = duration.seconds.mediumFormatString(context)

    /**
     * Whole days between the two, whichever comes first.
     */
    fun daysBetween(first: Calendar, second: Calendar): Int =
        TimeUnit.MILLISECONDS.toDays((first.timeInMillis - second.timeInMillis).absoluteValue).toInt()

    /**
     * Reads the whole stream as UTF-8 text and closes it through use, even if reading throws.
     */
    fun convertStreamToString(stream: InputStream): String = stream.bufferedReader().use { it.readText() }

    /**
     * Uses the absolute gap, so start times in the past and in the future read the same way. A gap
     * of 90 minutes gives "1h 30m", 45 minutes gives "45m", and under a minute gives "0m".
     */
    fun getLiveInTime(start: Date): String {
        val now = Date()
        val timeDifferenceMs: Long = start.time - now.time
        val absoluteTimeDifferenceMs: Long = Math.abs(timeDifferenceMs)
            val differenceInMinutes = absoluteTimeDifferenceMs.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes
        if (differenceInMinutes >= 60) {
            val hours =
                absoluteTimeDifferenceMs.toDuration(DurationUnit.MILLISECONDS).inWholeHours
            val leftoverMinutes = absoluteTimeDifferenceMs.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes%60
            return hours.toString() + "h" + " " + "${leftoverMinutes}m"
        }
        return "${differenceInMinutes}m"
    }

    /**
     * A negative remainder, when more time has elapsed than the duration, falls into the "1m"
     * branch of formatDurationToShortTime rather than the catch.
     */
    fun getRemainingTime(duration: Int, timeElapsed: Int): String {
        val durationInSeconds = duration - timeElapsed
        return try {
            formatDurationToShortTime(durationInSeconds)
        } catch (e: IllegalArgumentException) {
            "Invalid time"
        }
    }

    /**
     * Unlike getTimeString, the AM/PM marker is left in the case the default locale produces.
     */
    fun getStartTimeString(start: Date): String {
        val formattedStartTime: String = SimpleDateFormat("h:mma", Locale.getDefault()).format(start)
        return formattedStartTime.toString()
    }

    fun getTimeString(start: Date, end: Date): String {
        val formattedStartTime: String = SimpleDateFormat(PATTERN_HH_MM, Locale.getDefault()).format(start)
        val formattedEndTime: String = SimpleDateFormat(PATTERN_HH_MM_A, Locale.getDefault()).format(end)
        // Joins the two times as, for example, "7:30-8:30pm"; only the end is lowercased, with
        // Locale.ROOT so the casing does not depend on the device locale.
        return "${formattedStartTime}-${formattedEndTime.lowercase(Locale.ROOT)}"
    }

    fun formatLivestreamStatus(date: Date, hasStarted: Boolean, context: Context): String {
        val triviaStartTime = convertDateToFormattedLocalDateTime(date)
        val currentTime = LocalDateTime.now()
        // The gap is absolute, so the "Started" versus "Live in" wording comes only from
        // hasStarted, not from whether the date is past.
        val duration = java.time.Duration.between(triviaStartTime, currentTime).abs()
        // Minutes left over after whole hours: a gap of 90 minutes gives toHours 1 and minutes 30.
        val minutes = duration.toMinutes() - duration.toHours() * 60

        return if (hasStarted) {
            when {
                duration.seconds < 60 -> context.getString(R.string.Started_n_s_ago, duration.seconds)
                duration.toMinutes() < 60 -> context.getString(R.string.Started_n_minutes_ago, duration.toMinutes())
                duration.toHours() < 24 -> context.getString(R.string.Started_n_hours_n_minutes_ago, duration.toHours(), minutes)
                else -> {
                    val days = duration.toDays()
                    if (days == 1L) {
                        context.getString(R.string.Started_one_day_ago)
                    } else {
                        context.getString(R.string.Started_n_days_ago, days)
                    }
                }
            }
        } else {
            when {
                duration.seconds < 60 -> context.getString(R.string.Live_in_n_s, duration.seconds)
                duration.toMinutes() < 60 -> context.getString(R.string.Live_in_n_minutes, duration.toMinutes())
                // Before two hours, hours and minutes are shown, as in 1 and 30 for a 90-minute
                // gap. From two up to 24 hours, only hours are shown, and beyond that the result
                // is empty.
                duration.toHours() < 2 -> context.getString(R.string.Live_in_n_hours_n_minutes, duration.toHours(), minutes)
                duration.toHours() < 24 -> context.getString(R.string.Live_in_n_hours, duration.toHours())
                else -> ""
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun expiryDate(
        date: Date,
        localDateTime: LocalDateTime = LocalDateTime.now(),
        context: Context,
    ): String {

        var dateString = ""
        // Adding one second makes an expiry stored one second before a boundary, such as 23:59:59,
        // measure as reaching it in the truncating ChronoUnit counts below.
        val expiryLocalDateTime = date.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime().plusSeconds(1)

        var expiryInMonths = ChronoUnit.MONTHS.between(localDateTime, expiryLocalDateTime).toInt()
        // Zero or negative when the expiry is no later than exactly three months from now, which
        // decides the borderline case where the month count is 3.
        val expiryInSeconds = ChronoUnit.SECONDS.between(localDateTime.plusMonths(3), expiryLocalDateTime).toInt()
        val expiryInWeeks = ChronoUnit.WEEKS.between(localDateTime, expiryLocalDateTime).toInt()

        val expired = expiryLocalDateTime < localDateTime

        // Text is produced only for an unexpired expiry within three months; anything further out,
        // or already past, returns "".
        if (!expired && (expiryInMonths < 3 || (expiryInMonths == 3 && expiryInSeconds <= 0))) {
            dateString = when {
                // When now is the 1st of one month and expiry falls on the 20th of the next, the
                // month count is 1 and expiryInMonths words it, rounding as described there.
                expiryInMonths in 1..3 -> expiryInMonths(
                    expiryLocalDateTime,
                    localDateTime,
                    context
                )

                // Under one month but at least a whole week: 16 days gives 2 weeks and the plural
                // string.
                expiryInWeeks > 0 && expiryInMonths < 1 -> {
                    if (expiryInWeeks == 1) {
                        context.getString(R.string.expiry_in_one_week)
                    } else {
                        context.getString(R.string.expiry_in_n_weeks, expiryInWeeks)
                    }
                }

                expiryInWeeks < 1 -> expiryWithinWeek(expiryLocalDateTime, localDateTime, context)
                else -> dateString
            }
        }

        return dateString
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun expiryInMonths(
        expiryLocalDateTime: LocalDateTime,
        localDateTime: LocalDateTime, context: Context,
    ): String {

        var dateString = ""
        // Whole months truncate, and the count is then bumped when the expiry is at least 15 days
        // past that many months.
        var expiryMonths = ChronoUnit.MONTHS.between(localDateTime, expiryLocalDateTime).toInt()

        val nextMonth = localDateTime.plusMonths(expiryMonths.toLong())
        val nextMonthFortyFiveDays = nextMonth.plusDays(15)
        val secondsInNextMonthFortyFiveDays =
            ChronoUnit.SECONDS.between(nextMonthFortyFiveDays, expiryLocalDateTime).toInt()
        // With now on the 1st of one month and expiry on the 20th of the next, one whole month
        // lands on the 1st and 15 days later on the 16th. The 20th is past that, so the result
        // reads 2 months, while an expiry on the 10th stays at 1.
        if (secondsInNextMonthFortyFiveDays >= 0) expiryMonths += 1

        dateString += if (expiryMonths == 1) {
            context.getString(R.string.expiry_in_one_month)
        } else {
            context.getString(R.string.expiry_in_n_month, expiryMonths)
        }
        return dateString
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun expiryWithinWeek(
        expiryLocalDateTime: LocalDateTime,
        localDateTime: LocalDateTime,
        context: Context,
    ): String {
        val dateString = ""
        // Both counts truncate, and expiryDate has already ruled out a past expiry. With 30 hours
        // left, days is 1 and hours 30; with 3 hours 20 minutes left, days is 0 and hours 3.
        val remainingDays = ChronoUnit.DAYS.between(localDateTime, expiryLocalDateTime).toInt()
        val remainingHours = ChronoUnit.HOURS.between(localDateTime, expiryLocalDateTime).toInt()
        return when {
            // The check is ordered so that days are worded before hours, and hours only when less
            // than a whole day remains.
            remainingDays == 1 && remainingHours.absoluteValue >= 24 -> {
                context.getString(R.string.expiry_in_one_day)
            }
            remainingDays > 1 -> {
                context.getString(R.string.expiry_in_n_days, remainingDays)
            }
            remainingHours.absoluteValue == 1 -> {
                context.getString(R.string.expiry_in_one_hour)
            }
            remainingHours.absoluteValue > 1 -> {
                context.getString(
                    R.string.expiry_in_n_hours,
                    remainingHours.absoluteValue,
                )
            }
            else -> {
                // This branch is reached only when under one hour remains, so hours is 0 and
                // nextHour equals now; the minute count is then the whole remaining time.
                val nextHour = localDateTime.plusHours(remainingHours.absoluteValue.toLong())

                val absoluteRemainingMinutes =
                    ChronoUnit.MINUTES.between(nextHour, expiryLocalDateTime).toInt().absoluteValue
                // 40 minutes left gives the plural minutes string. Under one whole minute falls
                // through to the empty string.
                when {
                    absoluteRemainingMinutes == 1 -> {
                        context.getString(R.string.expiry_in_one_minute)
                    }
                    absoluteRemainingMinutes > 1 -> {
                        context.getString(R.string.expiry_in_n_minutes, absoluteRemainingMinutes)
                    }
                    else -> dateString
                }
            }
        }
    }
}
