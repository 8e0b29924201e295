/*
 * Fills a navigation destination with a full-screen black Surface whose content is the composable
 * lambda that errorSurfaceContent builds from the controller and navigation state.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltalin.ondemand.ui.NavigationState

internal class OnDemandNavHost1_29(private val navController: NavHostController, private val navigationState: NavigationState) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
      // errorSurfaceContent returns a composable lambda, and invoking it here places its UI inside
      // the Surface, where it uses the same controller and state.
      errorSurfaceContent(navController, navigationState).invoke()
    }
  }
}
