/*
 * Holds onboarding page dimensions; each Composable function picks a tablet or phone value through
 * IsTablet(), so it can only be called during composition.
 */
package com.raltalin.ondemand.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object OnBoardingPageTokens {

    @Composable
    fun bottomPadding() = if (IsTablet()) 60.dp else 35.dp

    @Composable
    fun onBoardingPagerIndicatorSize() = if (IsTablet()) 20.dp else 15.dp

    /**
     * Same height on every device, so it is a plain property rather than a composable function.
     */
    val bottomGradientViewHeight = 120.dp

    @Composable
    fun indicatorSpacing() = if (IsTablet()) 35.dp else 30.dp
}
