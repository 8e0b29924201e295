/*
 * Describes the login container destination: route "loginContainer", no icons or arguments, and
 * one deep link for each shared prefix.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/*
* LoginContainer section destination.
* */
object LoginContainer : OnDemandDestination {
    override val icon = null
    override val selectedIcon = null
    override val route: String = "loginContainer"

    override val arguments: List<NamedNavArgument> = emptyList()

    override val deepLinks: List<NavDeepLink> = DeepLinkComponents.deepLinkPrefixes
        .map {
            navDeepLink {
                uriPattern = "$it/$route"
            }
        }

    /**
     * Returns an empty title instead of a string resource, so any UI that shows destination titles
     * will show blank text here.
     */
    @Composable
    override fun title(): String = ""

}
