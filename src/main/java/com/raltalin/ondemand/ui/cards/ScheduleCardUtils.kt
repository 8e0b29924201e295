/*
 * Builds the countdown or elapsed-time label for a schedule card from an availability's start
 * time. Future starts are formatted by the PageViewModel. Starts at or before now give a fixed
 * live label, or for DATE_UNTIL a "Started … ago" string built here from StartedDate fields and
 * plural resources.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.page.DateType
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.page.StartedDate
import java.util.Date

@Composable
internal fun cardFormattedTimeUntil(
    availability: Availability,
    dateType: DateType,
    pageViewModel: PageViewModel,
    compact: Boolean = false
): String {
    val now = Date().time
    val startedDate = StartedDate(availability.start.time - now)
    // A difference of exactly zero falls into the started branch, so a start at this millisecond
    // counts as live.
    val timeUntilStart = if (startedDate.diffTime > 0) {
        when (dateType) {
            DateType.TIME_UNTIL -> pageViewModel.getTimeUntilString(startedDate)
            DateType.DATE_UNTIL -> pageViewModel.getDateUntilString(
                startedDate.diffInDays,
                availability.start,
                compact
            )
        }
    } else {
        // Compact labels skip the elapsed-time calculation, whatever the date type.
        if (compact) "Live now" else {
            // Reversing the subtraction makes the differences measure the time since the start.
            val startedDate = StartedDate(now - availability.start.time)
            var startedTxt = "Live"
            // TIME_UNTIL keeps the plain live label; only DATE_UNTIL builds a started-ago phrase.
            if (dateType == DateType.DATE_UNTIL) {
                // The branches run from the finest unit to the coarsest, each capped by the next
                // unit up. For example, any diffInHours below 1 selects minutes. The count is
                // written before the plural unit word.
                startedTxt = if (startedDate.diffInMinute >= 0 && startedDate.diffInHours < 1) {
                    "Started " + startedDate.diffInMinute + "m ago"
                } else if (startedDate.diffInHours > 0 && startedDate.diffInDays == 0L) {
                    "Started " + startedDate.diffInHours + "h " + startedDate.diffInMinute + "m ago"
                } else if (startedDate.diffInDays > 0 && startedDate.diffInMonths < 1) {
                    "Started " + startedDate.diffInDays + " " + pluralStringResource(
                        R.plurals.days_format,
                        startedDate.diffInDays.toInt()
                    ) + " ago"
                } else if (startedDate.diffInMonths >= 1 && startedDate.diffInYears < 1) {
                    "Started " + startedDate.diffInMonths + " " + pluralStringResource(
                        R.plurals.months_format,
                        startedDate.diffInMonths.toInt()
                    ) + " ago"
                } else if (startedDate.diffInYears >= 1) {
                    "Started " + startedDate.diffInYears + " " + pluralStringResource(
                        R.plurals.years_format,
                        startedDate.diffInYears.toInt()
                    ) + " ago"
                } else {
                    "Live"
                }
            }
            startedTxt
        }


    }

    return timeUntilStart
}
