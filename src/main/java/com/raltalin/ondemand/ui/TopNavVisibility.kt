/*
 * Shows the top navigation header only while showTopNav is true. It fades the header in with the
 * theme's enter timing and removes it with a zero-length fade. The class is a composable lambda
 * whose inputs are fixed at construction. The header itself comes from onDemandHeaderContent,
 * which receives the page model, navigation actions, shared toolbar offset state, scope, nav
 * controller and context.
 */
package com.raltalin.ondemand.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.OnDemandThemeTokens
import kotlinx.coroutines.CoroutineScope

class TopNavVisibility(
    showTopNav: Boolean,
    pageViewModel: PageViewModel,
    navigationActions: NavigationActions,
    toolbarOffsetHeightPx: MutableState<Float>,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    context: Context,
) :
    @Composable () -> Unit {
    private val showTopNav = showTopNav
    private val pageViewModel = pageViewModel
    private val navigationActions = navigationActions
    private val toolbarOffsetHeightPx = toolbarOffsetHeightPx
    private val coroutineScope = coroutineScope
    private val navController = navController
    private val context = context


    @Composable
    override fun invoke() = AnimatedVisibility(
        visible = showTopNav,
        enter = fadeIn(OnDemandThemeTokens.barEnterAnimation),
        exit = fadeOut(animationSpec = tween(durationMillis = 0)),
        content = onDemandHeaderContent(
            pageViewModel,
            navigationActions,
            toolbarOffsetHeightPx,
            coroutineScope,
            navController,
            context
        )
    )
}
