/*
 * Wraps ErrorNavContent in a parameterless composable lambda that captures the nav controller and
 * navigation state passed in when it is built.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.raltalin.ondemand.ui.NavigationState

internal fun errorSurfaceContent(
    navController: NavHostController,
    navigationState:  NavigationState,
): @Composable () -> Unit =
        {
            ErrorNavContent(navController, navigationState)
        }
