/*
 * Describes the help destination: a fixed "help" route with no arguments or icons, a localized
 * title, and one deep link for each shared prefix.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.raltalin.ondemand.ui.R

/**
 * Help section destination.
 */
object Help: OnDemandDestination {

    override val icon = null
    override val selectedIcon = null

    override val route: String = "help"

    @Composable
    override fun title(): String =  stringResource(id = R.string.help_fAQs)

    override val arguments: List<NamedNavArgument> = emptyList()

    /**
     * Each prefix P becomes the pattern "P/help", so the list has one entry per prefix and is
     * empty when there are no prefixes.
     */
    override val deepLinks: List<NavDeepLink> = DeepLinkComponents.deepLinkPrefixes
        .map {
            navDeepLink {
                uriPattern = "$it/$route"
            }
        }

}
