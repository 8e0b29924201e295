/*
 * Supplies prebuilt composable lambdas for the help destination: helpScreen fills the screen with
 * a black Surface whose content is helpContent, which draws HelpNavContent.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsOnDemandNavHost {

    /**
     * Held as a single value, so every composition of helpScreen passes the same lambda instance
     * to Surface.
     */
    internal val helpContent: @Composable () -> Unit = {
        HelpNavContent()
    }

    // Help destination: the help content on a full-size black surface
    internal val helpScreen: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black,
            content = helpContent
        )
    }

}
