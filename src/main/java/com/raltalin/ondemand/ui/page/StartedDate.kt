/*
 * Splits a millisecond difference into display units.
 */
package com.raltalin.ondemand.ui.page

import java.util.concurrent.TimeUnit

data class StartedDate(val diffTime: Long) {
    /**
     * Months count 30 days and years 12 such months, so 400 days gives 13 months and 1 year.
     */
    val diffInMonths get() = diffInDays/30
    val diffInDays get() = TimeUnit.MILLISECONDS.toDays(diffTime)
    /**
     * Seconds, minutes and hours are remainders within the next unit: 90,000 ms gives 1 minute and
     * 30 seconds.
     */
    val diffInSeconds get() = TimeUnit.MILLISECONDS.toSeconds(diffTime) % 60
    val diffInMinute get() = TimeUnit.MILLISECONDS.toMinutes(diffTime) % 60
    val diffInYears get() = diffInMonths/12
    val diffInHours get() = TimeUnit.MILLISECONDS.toHours(diffTime) % 24
}
