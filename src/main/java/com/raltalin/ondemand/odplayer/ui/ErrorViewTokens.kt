/*
 * Fixed dp sizes for the error screen, plus one spacing that depends on the isTablet resource and
 * so must be read inside composition.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout dimensions used by [ErrorView].
 */
object ErrorViewTokens {

    val topPadding           : Dp = 120.dp
    val imageHorizontalPadding: Dp = 40.dp
    val imageBottomPadding   : Dp = 40.dp
    val smallLayoutBottomPadding: Dp = 60.dp

    // 15dp phone / 31dp tablet
    @Composable
    fun SubtitleTopSpacing(): Dp = if (IsTablet()) 31.dp else 15.dp
}
