/*
 * Describes the profile destination: a fixed "profile" route with no arguments or deep links, the
 * account icon, and a title from string resources, so title must run inside composition.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

import com.raltalin.ondemand.ui.R

object Profile : OnDemandDestination {
    override val selectedIcon = null
    override val icon = R.drawable.ic_account
    override val route = "profile"
    override val deepLinks = listOf<NavDeepLink>()
    override val arguments = listOf<NamedNavArgument>()

    @Composable
    override fun title(): String {
        return stringResource(R.string.title_settings)
    }
}
