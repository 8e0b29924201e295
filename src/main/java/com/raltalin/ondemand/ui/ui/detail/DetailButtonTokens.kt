/*
 * Supplies fixed dp sizes and paddings for detail-screen buttons.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

internal object DetailButtonTokens {

    /**
     * Composable because it calls IsTablet; tablets get 36dp, others 34dp.
     */
    @Composable
    fun iconSize(): Dp = if (IsTablet()) 36.dp else 34.dp

    val DetailButtonTopPadding = 40.dp

    val BottomPaddingToText = 8.dp

    val DetailButtonSize = 80.dp

}
