/*
 * Builds a callback that reports the concrete current route to the view model by filling the slug
 * placeholder from the current back stack entry.
 */
package com.raltalin.ondemand.ui

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

/**
 * With no slug argument the placeholder becomes empty, so "page/{slug}" turns into "page/". A null
 * destination or route is passed on as null.
 */
fun updateCurrentRoute(
    navController: NavHostController,
    viewModel: AppViewModel,
    currentDestination: NavDestination?
): () -> Unit = {
    val currentSlug =
        navController.currentBackStackEntry?.arguments?.getString("slug")
            ?: ""
    val currentRoute =
        currentDestination?.route?.replace(
            "{slug}",
            currentSlug,
        )
    viewModel.updateCurrentRoute(currentRoute)
}
