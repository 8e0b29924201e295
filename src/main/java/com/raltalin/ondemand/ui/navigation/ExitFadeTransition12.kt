/*
 * Supplies a navigation exit transition as a function object that fades the outgoing destination
 * away.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

private object ExitFadeTransition12 : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(
        this_: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition? {
        // Ends at alpha 0, so the leaving destination is invisible once exitFadeSpec's timing
        // completes.
        return fadeOut(animationSpec = NavHostTokens.exitFadeSpec, targetAlpha = 0f)
    }
}
