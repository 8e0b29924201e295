/*
 * Describes the explore destination: an "explore" route with no arguments, one icon for both
 * states, a localized title and one deep link per shared prefix.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.raltalin.ondemand.ui.R

object Explore : OnDemandDestination {

    override val icon: Int = R.drawable.ic_search

    override val selectedIcon: Int = icon

    override val route: String = "explore"

    /**
     * A prefix P yields the pattern "P/explore", which is matched without any arguments.
     */
    override val deepLinks: List<NavDeepLink> =
        DeepLinkComponents.deepLinkPrefixes.map {
            navDeepLink {
                uriPattern = "$it/" + this@Explore.route
            }
        }

    override val arguments: List<NamedNavArgument> = emptyList()

    @Composable
    override fun title(): String = stringResource(R.string.title_explore)
}
