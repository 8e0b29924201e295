/*
 * Narrows the detail destination to a five-segment route. Because the base class builds route and
 * deepLinks from routeWithArguments, this override alone puts the longer pattern on all 22 deep
 * links.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import unnamed.DetailType

class DetailEpisodeDestination : DetailDestination() {
    override fun routeWithArguments(): String =
        "{$entityTypeArg}/{$titleArg}/{$seasonArg}/{$episodeArg}/{$idArg}"

    /**
     * Replaces the base list, so season and id are declared as strings alongside title and
     * entityType.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument(titleArg) { type = NavType.StringType },
        navArgument(entityTypeArg) { type = NavType.EnumType(DetailType::class.java) },
        navArgument(seasonArg) { type = NavType.StringType },
        navArgument(idArg) { type = NavType.StringType },
    )
}
