/*
 * Describes a navigation destination whose route is two string placeholders, collections then
 * slug. It has a matching deep link for each known prefix, and no icons or title.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

object CollectionDestination : OnDemandDestination {
    const val slugArg = "slug"
    const val collectionArg = "collections"
    /**
     * Calling routeWithArguments during initialisation works because it reads only const values,
     * giving "{collections}/{slug}".
     */
    override val route: String = routeWithArguments()
    override val icon: Nothing? = null
    override val selectedIcon: Nothing? = null
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument(slugArg) {
            type = NavType.StringType
        },
        navArgument(collectionArg) {
            type = NavType.StringType
        }
    )
    /**
     * Each prefix p yields the pattern p/{collections}/{slug}, so there is one deep link per
     * prefix.
     */
    override val deepLinks: List<NavDeepLink> = DeepLinkComponents.deepLinkPrefixes
        .map { "$it/${routeWithArguments()}" }
        .map { navDeepLink { uriPattern = it } }

    override fun routeWithArguments(): String = "{$collectionArg}/{$slugArg}"

    @Composable
    override fun title(): String? = null
}
