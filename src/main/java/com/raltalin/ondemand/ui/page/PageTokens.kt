/*
 * Page spacing values that depend on IsTablet, so each is a composable function read during
 * composition rather than a constant.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object PageTokens {
    @Composable
    fun TopSpacing(): Dp = if (IsTablet()) 32.dp else 24.dp

    @Composable
    fun TitleToShelfPadding(): Dp = if (IsTablet()) 8.dp else 4.dp
}
