/*
 * Spacing for a group section list; each value is chosen through IsTablet() at composition, with
 * tablet values larger.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object GroupSectionListTokens {
    @Composable
    fun HorizontalSpacing() = if (IsTablet()) 17.dp else 12.dp

    @Composable
    fun VerticalPadding() = if(IsTablet()) 8.dp else 5.dp
}
