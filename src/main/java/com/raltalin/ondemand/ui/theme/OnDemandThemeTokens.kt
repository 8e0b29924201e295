/*
 * Shared animation timings: the fade and the bar enter and exit each last 550 milliseconds.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.animation.core.tween

object OnDemandThemeTokens {
    val FadeInDuration = 550
    val barEnterAnimation = tween<Float>(durationMillis = 550)
    val barExitAnimation = tween<Float>(durationMillis = 550)
}
