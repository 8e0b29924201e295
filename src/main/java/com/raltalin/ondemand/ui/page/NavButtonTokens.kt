/*
 * Sizes for the page navigation buttons. The composable getters pick values by device form, and
 * the plain values are the same on every device.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.cards.IsPortrait

object NavButtonTokens {
    @Composable
    fun PageNavButtonHorizontalPadding(): Dp = if (IsTablet() && IsPortrait())
            250.dp
        else
            if (IsTablet())
                80.dp
            else 0.dp

    @Composable
    fun PageNavButtonPadding(): Dp = if (IsTablet()) 30.dp else 25.dp

    @Composable
    fun BottomPadding(): Dp = if (IsTablet()) 65.dp else 24.dp
    val borderWidth = 1.dp
    val spacing = 8.dp
    val cornerRadius = 3.dp
    val contentPadding = PaddingValues(8.dp)
    val Count = 4
    val buttonSize = 35.dp
    val buttonPadding = 5.dp
    val buttonVerticalPadding = 3.dp
    val iconToTextPadding = 3.dp
    val iconSize = 20.dp
}
