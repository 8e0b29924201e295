/*
 * Describes the live TV destination: a plain "epg" route that takes no arguments and declares no
 * deep links.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.raltalin.ondemand.ui.R

object EPG : OnDemandDestination {

    override val icon: Int = R.drawable.ic_live_tv

    override val selectedIcon: Int = icon

    override val route: String = "epg"

    override val deepLinks: List<NavDeepLink> = emptyList()

    override val arguments: List<NamedNavArgument> = emptyList()

    /**
     * Must run inside composition, since stringResource reads the current resources.
     */
    @Composable
    override fun title(): String =
        stringResource(R.string.live_tv)
}
