/*
 * Supplies an enter transition for a destination in the graph: the incoming screen fades in with
 * the shared enter fade spec, ignoring its scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_6 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
    // Never returns null, so this destination always animates on entry.
    return fadeIn(animationSpec = NavHostTokens.enterFadeSpec)
  }
}
