/*
 * Sizing values for section headers; icon padding depends on IsTablet, the rest are constants.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object SectionHeaderTokens {
    @Composable
    fun IconTopPadding(): Dp = if (IsTablet()) 3.dp else 0.dp
    val filterButtonSize = 20.dp
    /**
     * Mutable list shared through the object, so any change is seen by every reader.
     */
    val exclusions = mutableListOf("trending", "continue-watching", "favourites")
}
