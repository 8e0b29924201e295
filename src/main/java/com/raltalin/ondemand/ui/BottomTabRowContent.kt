/*
 * Draws the bottom tab row shown inside the bottom bar's animated visibility block. On each
 * composition it passes the fixed screen list ondemandTabRowScreens, the current screen, and a new
 * BottomBarMenuClick as the tab handler. Tab taps therefore reach the navigation actions and, for
 * Home, the shared reload state.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.raltalin.ondemand.ui.components.OnDemandTabRow
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.OnDemandDestination
import com.raltalin.ondemand.ui.navigation.ondemandTabRowScreens
import kotlinx.coroutines.CoroutineScope

class BottomTabRowContent(
    currentScreen: OnDemandDestination,
    coroutineScope: CoroutineScope,
    navigationActions: NavigationActions,
    reloadPage: MutableState<Boolean>
) :
    @Composable (AnimatedVisibilityScope) -> Unit {

    private val currentScreen: OnDemandDestination = currentScreen
    private val coroutineScope: CoroutineScope = coroutineScope
    private val navigationActions: NavigationActions = navigationActions
    private val reloadPage : MutableState<Boolean> = reloadPage

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // Padding by the navigation-bar insets keeps the tabs out from under the system navigation
        // bar.
        OnDemandTabRow(
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
            allScreens = ondemandTabRowScreens,
            onTabSelected = BottomBarMenuClick(coroutineScope, navigationActions, reloadPage),
            currentScreen = currentScreen
        )
    }
}
