/*
 * Holds the bodies of three nav host destinations. HomeContent passes its arguments to
 * OnDemandNavHost1_5 and runs it in the caller's AnimatedVisibilityScope with the Home back stack
 * entry. getBackStackEntry throws if Home is not on the back stack, so HomeContent works only
 * while that entry exists. The two container bodies fill the screen with a black surface around
 * their content.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.navigation.NavHostController
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.NavigationState

/**
 * Home destination content: the "home" page of the Home back stack entry (OnDemandNavHost1_5).
 */
@Composable
fun AnimatedVisibilityScope.HomeContent(
    stack: MutableList<String>,
    nestedScrollConnection: NestedScrollConnection,
    navController: NavHostController,
    navigationState: NavigationState?,
    navigationActions: NavigationActions,
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    lazyListState: LazyListState?
) = OnDemandNavHost1_5(
    stack, nestedScrollConnection, navController, navigationState, navigationActions,
    allProgress, favouritesList, lazyListState
).invoke(this, navController.getBackStackEntry(Home.route))

/**
 * Signed-out prompt shown when a screen needs an account.
 */
@Composable
fun EmptyContainerContent(navigationActions: NavigationActions) {
    // An opaque full-size surface hides whatever lies beneath the prompt.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        EmptyNavContent(navigationActions)
    }
}

/**
 * Sign-in screen shown before playback or a detail that needs an account.
 */
@Composable
fun LoginContainerContent(navigationActions: NavigationActions) {
    // The surface's content is the lambda loginSurfaceContent builds from the navigation actions.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black,
        content = loginSurfaceContent(navigationActions)
    )
}
