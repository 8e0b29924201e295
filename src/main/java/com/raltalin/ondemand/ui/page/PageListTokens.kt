/*
 * Spacing values for page lists: large padding is twice medium, so 24 dp, and shelf padding grows
 * from 24 to 32 dp on tablets.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object PageListTokens {
    val smallPadding = 8.dp
    val mediumPadding = 12.dp
    val largePadding = mediumPadding * 2

    @Composable
    fun ShelfPadding() = if (IsTablet()) 32.dp else 24.dp
}
