/*
 * Supplies a navigation exit transition as a function object that slides the outgoing destination
 * off to the right.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

private object ExitSlideTransition16 : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(
        this_: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition? {
        // targetOffsetX returns the full width, so content 1080 px wide moves from x = 0 to x =
        // 1080 at constant speed over exitSlideInDuration ms, starting at once.
        return slideOutHorizontally(
            animationSpec = tween(
                durationMillis = NavHostTokens.exitSlideInDuration,
                delayMillis = 0,
                easing = LinearEasing,
            ),
            targetOffsetX = { it },
        )
    }
}
