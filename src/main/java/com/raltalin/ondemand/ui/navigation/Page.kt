/*
 * Describes a navigation destination for pages picked by a slug path segment, with no icon or
 * title, and typed as a string argument.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

object Page : OnDemandDestination {
    override val selectedIcon = null
    override val icon = null
    override val route = "pages/{$slugArg}"
    /**
     * Each shared prefix becomes one deep link of the form "<prefix>/pages/{slug}", so two
     * prefixes give two links.
     */
    override val deepLinks = DeepLinkComponents.deepLinkPrefixes
        .map { "$it/$route" }
        .map { uri -> navDeepLink { uriPattern = uri } }
    override val arguments = listOf(
        navArgument(slugArg) { type = NavType.StringType }
    )

    const val pages = "pages"
    const val slugArg = "slug"
    /**
     * These fixed routes fill the slug placeholder, so "pages/movies" fits the route with slug
     * "movies".
     */
    const val tvShowsRoute =  "$pages/tv-shows"
    const val moviesRoute = "$pages/movies"
    const val sportsRoute = "$pages/sport"

    @Composable
    override fun title(): String? {
        return null
    }
}
