package com.raltalin.ondemand.ui.components

import androidx.compose.ui.unit.dp

/**
 * Fixed dp sizes and paddings for a header bar, logo and icons.
 */
object ScreenHeaderTokens {
    val TopAppBarPadding = 5.dp
    val containerHeight = 60.dp
    val topIconPadding = 3.dp
    val LogoHeight = 32.dp
    val iconSize = 30.dp
}
