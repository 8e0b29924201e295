/*
 * Describes a destination whose whole route is one slug argument, with no icon or title.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

object PageDeepLink : OnDemandDestination {
    override val selectedIcon = null
    override val icon = null
    override val route = "{$slugArg}"
    /**
     * The route is appended to every shared prefix, so "<prefix>/movies" would carry slug
     * "movies".
     */
    override val deepLinks = DeepLinkComponents.deepLinkPrefixes
        .map { "$it/$route" }
        .map { uri -> navDeepLink { uriPattern = uri } }
    override val arguments = listOf(
        navArgument(slugArg) { type = NavType.StringType }
    )
    const val slugArg = "slug"

    @Composable
    override fun title(): String? {
        return null
    }
}
