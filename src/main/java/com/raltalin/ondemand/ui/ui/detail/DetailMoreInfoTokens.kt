/*
 * Supplies typography, spacing and divider values for the detail more-info section. The plain
 * values are the same on every device. Each composable function returns either a tablet value or a
 * phone value depending on IsTablet(), so it can only be read during composition.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet

object DetailMoreInfoTokens {
    /**
     * Plain floats rather than Dp or sp, so they can stay const val and be read outside
     * composition.
     */
    const val SCREEN_DIVIDER_LARGE = 3f
    const val SCREEN_DIVIDER_SMALL = 2f

    val TextLineHeight = 22.sp
    val InfoViewBottomPadding = 18.dp
    val DividerWidth = 16.dp
    val DividerThickness = 1.dp
    val DividerBottomPadding = 5.dp
    val InfoButtonOffset = 5.dp
    val InfoBtnTopPadding = 8.dp
    val InfoBtnSize = 35.dp
    val InfoBtnHorizontalPadding = 4.dp
    @Composable
    fun TextPadding(): Dp {
        return if (IsTablet()) 47.dp else 12.dp
    }

    @Composable
    fun TextSize(): androidx.compose.ui.unit.TextUnit {
        return if (IsTablet()) 16.sp else 14.sp
    }

    @Composable
    fun DividerPadding(): Dp {
        return if (IsTablet()) 14.dp else 10.dp
    }

    @Composable
    fun HorizontalPadding(): Dp {
        return if (IsTablet()) 15.dp else 8.dp
    }

    @Composable
    fun InfoViewHorizontalPadding(): Dp {
        // This is the largest gap between tablet and phone among these values: 140.dp against
        // 10.dp.
        return if (IsTablet()) 140.dp else 10.dp
    }

    @Composable
    fun InfoViewTopPadding(): Dp {
        return if (IsTablet()) 20.dp else 17.dp
    }

    @Composable
    fun MetaInfoHorizontalPadding(): Dp {
        return if (IsTablet()) 140.dp else 60.dp
    }
}
