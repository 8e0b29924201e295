/*
 * Holds the login route's exit animation, a linear horizontal slide-out.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * loginExitSlideOffset returns the full width, so content 1080 px wide ends at x=1080, fully past
 * the right edge; the duration comes from exitSlideInDuration.
 */
internal val loginExitTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> ExitTransition? =
        { slideOutHorizontally(
            animationSpec = tween(NavHostTokens.exitSlideInDuration, easing = LinearEasing),
            targetOffsetX = loginExitSlideOffset
        ) }
