/*
 * Provides a function object that gives each incoming navigation destination a fade-in enter
 * transition.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

private object EnterFadeTransition17 : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        this_: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition? {
        // Alpha rises from 0 to full opacity, following the timing in NavHostTokens.enterFadeSpec.
        return fadeIn(
            animationSpec = NavHostTokens.enterFadeSpec,
            initialAlpha = 0f,
        )
    }
}
