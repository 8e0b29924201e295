/*
 * Builds the composable body for the login destination: a full-screen black Surface that hosts the
 * login content.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry

/**
 * The NavBackStackEntry argument is ignored, so route arguments never reach the login screen; only
 * navigationActions is captured.
 */
internal fun loginContent(navigationActions: NavigationActions): @Composable (AnimatedVisibilityScope.(@JvmSuppressWildcards NavBackStackEntry) -> Unit) =
        {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black,
                content = loginSurfaceContent(navigationActions)
            )
}
