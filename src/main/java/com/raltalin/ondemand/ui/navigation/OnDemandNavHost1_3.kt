/*
 * Gives a navigation destination its enter transition, a fade-in with the shared enter fade spec;
 * it does not read the transition scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_3 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
    // Nullable return type matches the NavHost slot, but a transition is always returned here.
    return fadeIn(animationSpec = NavHostTokens.enterFadeSpec)
  }
}
