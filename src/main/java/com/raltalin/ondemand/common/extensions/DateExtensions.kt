package com.raltalin.ondemand.common.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val SHORT_DATE = "dd/MM/yyyy"
private const val RFC_822_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
private const val SHORT_MONTH_WITH_DAY_TIME = "EEEE d MMM yyyy - HH:mm"

fun Date.toStringShortDateFormat(): String =
    SimpleDateFormat(SHORT_DATE, Locale.getDefault()).format(this.time)

fun Date.toStringWeekDateFormat(): String =
    SimpleDateFormat(SHORT_MONTH_WITH_DAY_TIME, Locale.ENGLISH).format(this.time)

/**
 * 'Z' is matched as literal text and times are read as UTC; text that doesn't
 * match throws ParseException.
 */
@Throws(ParseException::class)
fun String.parseIsoDate(): Date? =
    SimpleDateFormat(RFC_822_DATE_TIME_PATTERN, Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.parse(this)
