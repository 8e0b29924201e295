/*
 * Holds the error route's enter animation, a linear horizontal slide-in.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * errorEnterSlideOffset returns the full width, so content 1080 px wide starts at x=1080 and
 * slides left into place, the same motion as the login entry.
 */
internal val errorEnterTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> EnterTransition? =
        { slideInHorizontally(
            animationSpec = tween(NavHostTokens.enterSlideInDuration, easing = LinearEasing),
            initialOffsetX = errorEnterSlideOffset
        ) }
