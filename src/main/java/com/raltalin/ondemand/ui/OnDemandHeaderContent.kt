/*
 * Builds the header content for an animated visibility block as a ScreenHeader tied to the page
 * view model, the settings drawer and the nav controller. Back records an analytics back event,
 * pops one entry and schedules an in-app review prompt. Home pops back to the Home route and keeps
 * Home on the stack. The header's scroll offset is the shared toolbar offset rounded to the
 * nearest pixel, so -37.6 becomes -38.
 */
package com.raltalin.ondemand.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.components.ScreenHeader
import com.raltalin.ondemand.ui.navigation.Home
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * toolbarOffsetHeightPx is read each time onScrollOffset runs, so the header sees later offset
 * changes.
 */
fun onDemandHeaderContent(
    pageViewModel: PageViewModel,
    navigationActions: NavigationActions,
    toolbarOffsetHeightPx: MutableState<Float>,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    context: Context
): @Composable AnimatedVisibilityScope.() -> Unit =
   {
    ScreenHeader(
    Modifier,
    true,
    pageViewModel = pageViewModel,
    showDrawerAction = navigationActions.showSettingsDrawer,
    onBackAction = {
        // Offer the in-app review shortly after leaving the screen
        coroutineScope.launch {
            // The delay runs inside coroutineScope while popBackStack below runs at once, so
            // navigation does not wait. If that scope ends within two seconds, the prompt is never
            // built.
            delay(2000)
            // context must be a ComponentActivity for this cast to succeed.
            val appRating = AppRating.Builder(context as ComponentActivity)
            appRating.setGoogleInAppReviewCompleteListener(onReviewCompleted)
            // The review result goes to onReviewCompleted, and showIfMeetsConditions decides
            // whether the prompt appears.
            appRating.showIfMeetsConditions()
        }
        AnalyticsActions.onBackHandler()
        navController.popBackStack()
    },
    onHomeAction = { navController.popBackStack(Home.route, false) },
    onScrollOffset = {
        toolbarOffsetHeightPx.value.roundToInt()
    }
)
}
