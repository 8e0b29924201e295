/*
 * Declares what every navigation destination supplies: a route, optional icon resources,
 * arguments, deep links and a composable title.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

/*
* Definitions for the app's navigation destinations.
* */
interface OnDemandDestination {
    /**
     * Icons are nullable, and destinations without icons return null for both fields.
     */
    val icon: Int?
    val selectedIcon: Int?
    val route: String
    val arguments: List<NamedNavArgument>
    val deepLinks: List<NavDeepLink>

    @Composable
    fun title(): String?

    fun routeWithArguments(): String = ""
}
