/*
 * Holds fixed Dp layout values; three sizes branch on IsTablet() and are composable, so they can
 * only be read during composition.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.ui.IsTablet

object UserProfileTokes {
    val TitleTopPadding: Dp = 34.dp
    val TitleBottomPadding: Dp = 20.dp
    val HorizontalPadding: Dp = 16.dp
    @Composable
    fun ContentHeight(): Dp = if(IsTablet()) 180.dp else 160.dp
    @Composable
    fun ButtonWidth(): Dp = if(IsTablet()) 212.dp else 256.dp
    @Composable
    fun ButtonHeight(): Dp = if(IsTablet()) 40.dp else 44.dp
    val CornerRadiusVal: Dp = 4.dp

    val ButtonCorner: Dp = 20.dp

    val BottomPadding: Dp = 28.dp
}
