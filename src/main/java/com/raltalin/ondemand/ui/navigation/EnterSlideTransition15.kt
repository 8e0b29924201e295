/*
 * Supplies a navigation enter transition as a function object that slides the incoming destination
 * in horizontally from the right edge.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

private object EnterSlideTransition15 : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        this_: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition? {
        // initialOffsetX returns the full width, so content 1080 px wide starts at x = 1080 and
        // moves to 0 at constant speed over enterSlideInDuration ms, with no delay.
        return slideInHorizontally(
            animationSpec = tween(
                durationMillis = NavHostTokens.enterSlideInDuration,
                delayMillis = 0,
                easing = LinearEasing,
            ),
            initialOffsetX = { it },
        )
    }
}
