/*
 * Shows a full-screen black error view and sends system back to the Home route after clearing
 * deeplink flags.
 */
package com.raltalin.ondemand.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.raltalin.ondemand.odplayer.ui.CommonErrorContainer
import com.raltalin.ondemand.ui.navigation.Home

@Composable
fun ErrorContainerView(navigationState: NavigationState? = null, navController: NavHostController?) {
  // Both flags are cleared before popping; a null navigationState or navController just skips its
  // step.
  BackHandler {
    navigationState?.shouldHideBackButtonWhenDeeplink = false
    AppRating.Builder.appStorage.isDeeplinkVideo = false
    // Pops back to Home but keeps Home itself on the stack, since inclusive is false.
    navController?.popBackStack(Home.route, false)
  }
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Black),
    contentAlignment = Alignment.Center
  ) {
    CommonErrorContainer()
  }
}
