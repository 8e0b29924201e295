/*
 * Declares the season detail route and its three typed path arguments.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import unnamed.DetailType

class DetailSeasonDestination : DetailDestination() {

    /**
     * Names must match the placeholders in routeWithArguments; entityType is parsed into a
     * DetailType enum constant, while the other two stay strings.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("title") {
            type = NavType.StringType
        },
        navArgument("entityType") {
            type = NavType.EnumType(DetailType::class.java)
        },
        navArgument("season") {
            type = NavType.StringType
        }
    )

    override fun routeWithArguments(): String =
        "{entityType}/{title}/{season}"
}
