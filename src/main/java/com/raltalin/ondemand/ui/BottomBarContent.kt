/*
 * Renders the bottom navigation area as a top-aligned column holding a tab row that fades in and
 * out with showBottomBar. The class is itself a composable lambda: a caller builds it with the
 * current screen and the shared navigation objects, then invokes it. Every input stays fixed in a
 * private field, so a changed flag or screen needs a new instance.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.OnDemandDestination
import com.raltalin.ondemand.ui.theme.OnDemandThemeTokens
import kotlinx.coroutines.CoroutineScope

class BottomBarContent(
    showBottomBar: Boolean,
    currentScreen: OnDemandDestination,
    coroutineScope: CoroutineScope,
    navigationActions: NavigationActions,
    reloadPage: MutableState<Boolean>
) :
    @Composable () -> Unit {

    private val showBottomBar: Boolean = showBottomBar
    private val currentScreen: OnDemandDestination = currentScreen
    private val coroutineScope: CoroutineScope = coroutineScope
    private val navigationActions: NavigationActions = navigationActions
    private val reloadPage: MutableState<Boolean> = reloadPage

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {

            // Fade timings come from the theme tokens. The tab row is built as a fresh
            // BottomTabRowContent on each composition and invoked with this
            // AnimatedVisibilityScope as its argument.
            AnimatedVisibility(
                visible = showBottomBar,
                enter = fadeIn(OnDemandThemeTokens.barEnterAnimation),
                exit = fadeOut(OnDemandThemeTokens.barExitAnimation),
                content = {
                    BottomTabRowContent(
                        currentScreen, coroutineScope, navigationActions,
                        reloadPage
                    ).invoke(this)
                }
            )
        }
    }
}
