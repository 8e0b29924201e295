/*
 * Gives a width of 200.dp when IsTablet() is true and 166.dp otherwise.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.ui.IsTablet

object DetailProgressTokens {
    @Composable
    fun ProgressBarWidth(): Dp {
        return if (IsTablet()) 200.dp else 166.dp
    }
}
