/*
 * Spacing, size and aspect-ratio constants for the pop-up info view. TWO_BY_THREE is a ratio
 * string, while SIXTEEN_BY_NINE is a Float of about 1.778.
 */
package com.raltalin.ondemand.ui.contextMenu

import androidx.compose.ui.unit.dp

object PopUpInfoTokens {
    val topPadding = 8.dp
    val descriptionTopPadding = 11.dp

    val buttonSize = 40.dp
    val buttonPadding = 10.dp
    val IconSize = 20.dp
    val horizontalPadding = 20.dp
    const val TWO_BY_THREE = "2:3"
    const val SIXTEEN_BY_NINE = 16.0f / 9.0f
}
