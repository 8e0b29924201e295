/*
 * Holds fixed sizes and device-dependent dimensions for the detail screen. The composable getters
 * read IsTablet and IsPortrait, so they must be called during composition.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.cards.IsPortrait

object DetailScreenTokens {
    val MoreInfoButtonHeight = 35.dp
    val BottomMetaInfoPadding = 15.dp

    @Composable
    fun smallPadding(): Dp = if (IsTablet()) 15.dp else 10.dp

    @Composable
    fun gridItemWidth(): Int {
        // Portrait tablets get 160, other tablets 155 and phones 120; the combined check must come
        // first or portrait tablets would get 155.
        return if (IsTablet() && IsPortrait()) {
            160
        } else if (IsTablet()) {
            155
        } else {
            120
        }
    }

    @Composable
    fun moreInfoButtonWidth(): Dp {
        return if (IsTablet())
            135.dp
        else
            131.dp
    }
}
