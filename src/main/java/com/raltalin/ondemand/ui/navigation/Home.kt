/*
 * Describes the home destination, which supplies drawable icons, route "home", no arguments, a
 * localized title and deep links built from the shared prefixes.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.raltalin.ondemand.ui.R

/*
* Home destination.
* */
object Home : OnDemandDestination {
    override val icon = R.drawable.ic_home_filled
    override val selectedIcon = R.drawable.ic_home_outline
    override val route: String = "home"

    /**
     * Builds the string "P/home" for each prefix P and then wraps each one in a deep link, giving
     * one link per prefix.
     */
    override val deepLinks: List<NavDeepLink> = DeepLinkComponents.deepLinkPrefixes
        .map { "$it/${route}" }
        .map {
            navDeepLink {
                uriPattern = it
            }
        }

    override val arguments: List<NamedNavArgument> = emptyList()

    @Composable
    override fun title(): String = stringResource(id = R.string.title_home)

}
