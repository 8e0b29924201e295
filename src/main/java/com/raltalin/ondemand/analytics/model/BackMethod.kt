/*
 * Lists five kinds of back navigation, including NONE, as a plain enum.
 */
package com.raltalin.ondemand.analytics.model

enum class BackMethod {
    NONE, BUTTON, ACTION_BAR_CLOSE, ACTION_BAR_BACK, REMOTE
}
