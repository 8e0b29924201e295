/*
 * Describes the detail destination, whose route pattern and deep-link patterns both derive from
 * routeWithArguments. route and deepLinks are computed while the object is constructed, so a
 * subclass override of routeWithArguments decides both. That override must not read subclass
 * fields, which are not yet set at that point.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import unnamed.DetailType

open class DetailDestination : OnDemandDestination {

    override fun routeWithArguments(): String = "{$entityTypeArg}/{$titleArg}"

    override val icon: Nothing? = null
    override val selectedIcon: Nothing? = null

    @Composable
    override fun title(): String? = null

    override val route: String = routeWithArguments()

    /**
     * entityType is parsed into DetailType by enum name, while title stays a plain string.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument(titleArg) { type = NavType.StringType },
        navArgument(entityTypeArg) { type = NavType.EnumType(DetailType::class.java) },
    )

    /**
     * Appends the route pattern to each of the 22 prefixes, giving 22 patterns that end in
     * /{entityType}/{title}.
     */
    override val deepLinks: List<NavDeepLink> =
        DeepLinkComponents.deepLinkPrefixes.map { prefix ->
            "$prefix/${routeWithArguments()}"
        }.map { uri -> navDeepLink { uriPattern = uri } }

    companion object {
        const val entityTypeArg = "entityType"
        const val titleArg = "title"

        /**
         * Extra path segments for the longer route in DetailEpisodeDestination.
         */
        const val seasonArg = "season"
        const val episodeArg = "episode"
        const val idArg = "id"
    }
}
