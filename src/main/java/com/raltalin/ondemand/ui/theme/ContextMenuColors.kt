/*
 * Holds the fixed colours of the context menu, parsed once from hex strings when the object is
 * first accessed.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * parseColor reads #RRGGBB strings as fully opaque, so every colour here has full alpha.
 */
object ContextMenuColors {
    val textColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
    val resumeTextColor = Color(android.graphics.Color.parseColor("#FDB717"))
    val dividerProgressColor = Color(android.graphics.Color.parseColor("#FDB717"))
    val dividerBackgroundColor = Color(android.graphics.Color.parseColor("#828282"))
    val timeRemainingTextColor = Color(android.graphics.Color.parseColor("#D5D9DC"))
    val closeButtonBackgroundColor = Color(android.graphics.Color.parseColor("#515A61"))
    val smallInfoTextColor = Color(android.graphics.Color.parseColor("#9BA4AC"))
}
