/*
 * Holds the error route's exit animation, a linear horizontal slide-out.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * errorExitSlideOffset returns the full width, so content 1080 px wide ends at x=1080, off the
 * right edge; the duration comes from exitSlideInDuration.
 */
internal val errorExitTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> ExitTransition? =
        { slideOutHorizontally(
            animationSpec = tween(NavHostTokens.exitSlideInDuration, easing = LinearEasing),
            targetOffsetX = errorExitSlideOffset
        ) }
