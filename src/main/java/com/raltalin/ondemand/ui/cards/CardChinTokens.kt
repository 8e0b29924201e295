/*
 * Gives the card chin's maximum content height, 66dp on tablets and 64dp otherwise.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.ui.IsTablet

object CardChinTokens {

    @Composable
    fun ChinHeight(): Dp = if (IsTablet()) 66.dp else 64.dp
}
