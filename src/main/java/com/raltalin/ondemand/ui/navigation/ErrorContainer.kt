/*
 * Defines the icon-less, untitled "errorContainer" destination, with no arguments and one deep
 * link per prefix.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

object ErrorContainer : OnDemandDestination {
    override val icon: Nothing? = null

    override val selectedIcon: Nothing? = null

    override val route: String = "errorContainer"

    override val arguments: List<NamedNavArgument> = emptyList()

    /**
     * Each prefix P maps to the pattern "P/errorContainer", so this list has as many entries as
     * deepLinkPrefixes.
     */
    override val deepLinks: List<NavDeepLink> =
        DeepLinkComponents.deepLinkPrefixes.map {
            navDeepLink {
                uriPattern = "$it/" + this@ErrorContainer.route
            }
        }

    @Composable
    override fun title(): String = ""
}
