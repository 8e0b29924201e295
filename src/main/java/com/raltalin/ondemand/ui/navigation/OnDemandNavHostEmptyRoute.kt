/*
 * Draws a navigation destination as a full-screen black Surface whose only content is
 * EmptyNavContent, which receives the navigation actions.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedVisibilityScope.OnDemandNavHostEmptyRoute(
    navBackStackEntry: NavBackStackEntry,
    navigationActions: NavigationActions,
) {
    // fillMaxSize stretches the black background over the whole area the host gives this
    // destination.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        EmptyNavContent(navigationActions)
    }
}
