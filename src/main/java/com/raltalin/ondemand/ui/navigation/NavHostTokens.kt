/*
 * Holds navigation animation durations in milliseconds and the tween specs built from them: Float
 * specs for fades and IntOffset specs for slides.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * Animation config values
 */
object NavHostTokens {
    val EnterFadeDuration = 300
    val ExitFadeDuration = 300
    /**
     * Both fades last 300 ms.
     */
    val enterFadeSpec: FiniteAnimationSpec<Float> = tween(durationMillis = EnterFadeDuration)
    val exitFadeSpec: FiniteAnimationSpec<Float> = tween(durationMillis = ExitFadeDuration)
    val EnterSlideDuration = 600
    val ExitSlideDuration = 400
    /**
     * Slides take 600 ms to enter but only 400 ms to exit, so entering is slower than leaving.
     */
    val enterSlideSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = EnterSlideDuration)
    val ExitSlideSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = ExitSlideDuration)
    val enterSlideInDuration = 100
    val exitSlideInDuration = 200
}
