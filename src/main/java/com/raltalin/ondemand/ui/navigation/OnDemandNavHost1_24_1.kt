/*
 * Wraps LoginNavContent in a parameterless composable lambda for use as Surface content.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable

internal fun loginSurfaceContent(navigationActions: NavigationActions): @Composable () -> Unit =
        {
            LoginNavContent(navigationActions)
        }
