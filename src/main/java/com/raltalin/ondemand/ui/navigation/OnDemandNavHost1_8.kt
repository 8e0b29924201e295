/*
 * Builds a fade-in enter transition for a navigation destination from the shared enter fade spec,
 * with no dependence on the scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_8 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
    // A transition is always returned, never the null the type permits.
    return fadeIn(animationSpec = NavHostTokens.enterFadeSpec)
  }
}
