/*
 * Defines an icon-less, untitled "emptyContainer" destination that has a deep link under each
 * prefix.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

object EmptyContainer : OnDemandDestination {
    override val icon: Nothing? = null

    override val selectedIcon: Nothing? = null

    override val route: String = "emptyContainer"

    override val arguments: List<NamedNavArgument> = emptyList()

    /**
     * There is one pattern per prefix, so a prefix P gives "P/emptyContainer", and an empty prefix
     * list leaves no deep links.
     */
    override val deepLinks: List<NavDeepLink> =
        DeepLinkComponents.deepLinkPrefixes.map {
            navDeepLink {
                uriPattern = "$it/" + this@EmptyContainer.route
            }
        }

    @Composable
    override fun title(): String = ""
}
