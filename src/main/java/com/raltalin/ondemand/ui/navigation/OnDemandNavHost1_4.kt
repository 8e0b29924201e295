/*
 * Gives a navigation destination its exit transition, a fade-out with the shared exit fade spec;
 * it does not read the transition scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_4 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
    // Nullable return type matches the NavHost slot, but a transition is always returned here.
    return fadeOut(animationSpec = NavHostTokens.exitFadeSpec)
  }
}
