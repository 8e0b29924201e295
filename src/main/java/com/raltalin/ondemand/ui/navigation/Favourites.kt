/*
 * Describes the favourites destination: a "favourites" route without arguments, a localized title,
 * one deep link per shared prefix and, unlike Explore, separate drawables for the normal and
 * selected states.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.raltalin.ondemand.ui.R

object Favourites : OnDemandDestination {

    override val icon: Int = R.drawable.ic_fav_filled

    /**
     * The selected state uses the outlined drawable, while icon holds the filled one.
     */
    override val selectedIcon: Int = R.drawable.ic_fav_outlined

    override val route: String = "favourites"

    override val deepLinks: List<NavDeepLink> =
        DeepLinkComponents.deepLinkPrefixes.map {
            navDeepLink {
                uriPattern = "$it/" + this@Favourites.route
            }
        }

    override val arguments: List<NamedNavArgument> = emptyList()

    @Composable
    override fun title(): String = stringResource(R.string.title_favourites)
}
