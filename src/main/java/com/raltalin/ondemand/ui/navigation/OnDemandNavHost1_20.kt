/*
 * Holds the login route's enter animation, a linear horizontal slide-in.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * The trailing lambda sets the start offset to the full width, so content 1080 px wide starts at
 * x=1080 and slides left to 0.
 */
internal val loginEnterTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> EnterTransition? =
        { slideInHorizontally(
            animationSpec = tween(NavHostTokens.enterSlideInDuration, easing = LinearEasing)
        ) { it } }
