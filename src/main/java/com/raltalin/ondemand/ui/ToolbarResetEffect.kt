/*
 * Shows the toolbar fully again on every navigation. It works as a DisposableEffect body: it
 * registers a destination listener that sets the shared offset to zero and removes that listener
 * on dispose.
 */
package com.raltalin.ondemand.ui

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

internal class ToolbarResetEffect(
    private val navController: NavHostController,
    private val toolbarOffsetHeightPx: MutableState<Float>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke
                (
        disposableEffectScope: DisposableEffectScope
    ): DisposableEffectResult {
        // Ignores its arguments, so any destination change resets the offset.
        val navListener = NavController.OnDestinationChangedListener { _, _, _ ->
            toolbarOffsetHeightPx.value = 0f
        }
        navController.addOnDestinationChangedListener(navListener)
        // Removing the listener stops a disposed effect from writing the offset, and stops a
        // relaunch from leaving two listeners registered.
        return disposableEffectScope.onDispose {
            navController.removeOnDestinationChangedListener(navListener)
        }
    }
}
