/*
 * Card and padding sizes; only the card width differs between tablet and phone, so only it needs
 * composition.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object CircleMaskTokens {
    @Composable
    fun CardWidth() = if (IsTablet()) 138.dp else 126.dp
    val bottomPadding = 10.dp
    val titlePadding = 8.dp
}
