/*
 * Ways a user can navigate back; AnalyticsManager copies the current value to each tracker.
 */
package com.raltalin.ondemand.common.analytics

enum class BackMethod {
    NONE,
    BUTTON,
    ACTION_BAR_CLOSE,
    ACTION_BAR_BACK,
    REMOTE
}
