/*
 * Builds a fade-out exit transition for a navigation destination from the shared exit fade spec,
 * with no dependence on the scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_9 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
    // A transition is always returned, never the null the type permits.
    return fadeOut(animationSpec = NavHostTokens.exitFadeSpec)
  }
}
