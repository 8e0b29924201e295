/*
 * Supplies an exit transition for a destination in the graph: the outgoing screen fades out with
 * the shared exit fade spec, ignoring its scope.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal object OnDemandNavHost1_7 : ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition?) {
  override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
    // Never returns null, so this destination always animates on exit.
    return fadeOut(animationSpec = NavHostTokens.exitFadeSpec)
  }
}
