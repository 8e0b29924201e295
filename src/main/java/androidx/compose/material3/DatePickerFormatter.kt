/*
 * Turns calendar dates and months into locale-specific text by passing one of three stored
 * skeleton strings to a CalendarModel. Equality and hashing depend only on those three strings, so
 * two instances built with the same skeletons are interchangeable.
 */
package androidx.compose.material3

import androidx.compose.runtime.Immutable
import java.util.Locale

@ExperimentalMaterial3Api
@Immutable
class DatePickerFormatter(
    internal val yearSelectionSkeleton: String = "yMMMM",
    internal val selectedDateSkeleton: String = "yMMMd",
    internal val selectedDateDescriptionSkeleton: String = "yMMMMEEEEd"
) {

    /**
     * Two formatters are equal exactly when all three skeletons match; any other type, including
     * null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DatePickerFormatter) return false

        if (yearSelectionSkeleton != other.yearSelectionSkeleton) return false
        if (selectedDateSkeleton != other.selectedDateSkeleton) return false
        if (selectedDateDescriptionSkeleton != other.selectedDateDescriptionSkeleton) return false
        return true
    }

    /**
     * Combines the three skeleton hashes in field order with multiplier 31, so it stays consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = yearSelectionSkeleton.hashCode()
        result = 31 * result + selectedDateSkeleton.hashCode()
        result = 31 * result + selectedDateDescriptionSkeleton.hashCode()
        return result
    }

    internal fun formatDate(
        date: CalendarDate?,
        calendarModel: CalendarModel,
        locale: Locale,
        forContentDescription: Boolean = false
    ): String? {
        // A null date returns null without consulting the calendar model.
        if (date == null) return null

        // The description skeleton is used only when forContentDescription is true; otherwise the
        // shorter selected-date skeleton is used.
        return calendarModel.formatWithSkeleton(
            date,
            if (forContentDescription) selectedDateDescriptionSkeleton else selectedDateSkeleton,
            locale
        )
    }

    internal fun formatMonthYear(
        month: CalendarMonth?,
        calendarModel: CalendarModel,
        locale: Locale
    ): String? {
        if (month == null) return null

        return calendarModel.formatWithSkeleton(
            month,
            yearSelectionSkeleton,
            locale
        )
    }
}
