package com.raltalin.ondemand.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each colour is parsed from a hex string when the object initialises; a malformed string makes
 * parseColor throw on first access.
 */
object ContextMenuColors {
    val TextColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
    val ResumeTextColor = Color(android.graphics.Color.parseColor("#FDB717"))
    val DividerProgressColor = Color(android.graphics.Color.parseColor("#FDB717"))
    val DividerBackgroundColor = Color(android.graphics.Color.parseColor("#828282"))
    val TimeRemainingTextColor = Color(android.graphics.Color.parseColor("#D5D9DC"))
    val CloseButtonBackgroundColor = Color(android.graphics.Color.parseColor("#515A61"))
    val SmallInfoTextColor = Color(android.graphics.Color.parseColor("#9BA4AC"))
}
