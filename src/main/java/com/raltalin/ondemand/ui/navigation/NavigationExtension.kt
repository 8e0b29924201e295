/*
 * Navigates to a route after popping back to the graph's start destination, avoids a duplicate
 * entry on top, and restores saved state.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

fun NavHostController.navigateSingleTopTo(route: String, shouldSaveState:Boolean = true) =
    this.navigate(route){
        popUpTo(
            this@navigateSingleTopTo.graph.findStartDestination().id
        )
        launchSingleTop = true
        restoreState = true
    }
