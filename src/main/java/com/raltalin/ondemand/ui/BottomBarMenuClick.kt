/*
 * Handles a tap on a bottom-bar tab. It records an analytics click source and asks the navigation
 * actions to move to the chosen destination's route. When that destination is Home, it first
 * starts a page reload.
 */
package com.raltalin.ondemand.ui

import androidx.compose.runtime.MutableState
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.ui.navigation.Home
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.OnDemandDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomBarMenuClick(
    coroutineScope: CoroutineScope,
    navigationActions: NavigationActions,
    reloadPage: MutableState<Boolean>
) : (OnDemandDestination) -> Unit {

    private val coroutineScope: CoroutineScope = coroutineScope
    private val navigationActions : NavigationActions = navigationActions
    private val reloadPage : MutableState<Boolean> = reloadPage
    override fun invoke(newScreen: OnDemandDestination) {
        // The click source is named by the route, and its row and tile numbers stay null for
        // bottom-bar taps.
        val clickSource = XdMClickSource(
            clickSourceTitle = newScreen.route,
            clickSourceType = XdMClickSource.XdmClickSourceType.BottomBarMenu.value,
            clickSourceRowNumber = null,
            clickSourceTileNumber = null
        )

        // Navigating to Home also reloads the page
        if (newScreen.route == Home.route) {
            // launch returns without waiting, so the reload runs on coroutineScope while the
            // navigation below is requested straight away.
            coroutineScope.launch {
                invokeReloadPage(reloadPage)
            }
        }

        navigationActions.bottomNavigationActions.invoke(
            newScreen.route, clickSource
        )
    }
}
