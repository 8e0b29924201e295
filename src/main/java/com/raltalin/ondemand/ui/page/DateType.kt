/*
 * Two-constant enum whose internal modifier keeps it visible only within this Kotlin module.
 */
package com.raltalin.ondemand.ui.page

internal enum class DateType {
    TIME_UNTIL, DATE_UNTIL
}
