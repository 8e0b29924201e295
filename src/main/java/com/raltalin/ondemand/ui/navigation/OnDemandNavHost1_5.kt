/*
 * Renders the home destination. It first records the entry's route in a caller-owned mutable stack
 * list, then draws a full-screen black Surface holding PageNavContent for the "home" slug. The
 * navigation, progress, favourites and list-state values are forwarded unchanged.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.NavigationState

internal class OnDemandNavHost1_5(
    private val stack: MutableList<String>,
    private val nestedScrollConnection: NestedScrollConnection,
    private val navController: NavHostController,
    private val navigationState: NavigationState?,
    private val navigationActions: NavigationActions,
    private val allProgress: Map<String, ItemProgress>?,
    private val favouritesList: FavouritesList?,
    private val lazyListState: LazyListState?
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
    // Record the current route in the stack once
    LaunchedEffect(Home.route) {
      // The effect key is the constant Home.route, so the block does not rerun on recomposition,
      // only when this content enters composition again. A null route records nothing.
      navBackStackEntry.destination.route?.let {
        // This check keeps the shared list free of duplicates: a second run with the same route
        // leaves the list unchanged.
        if (!stack.contains(it)) {
          stack.add(it)
        }
      }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
      // The nested scroll connection is attached through the modifier, Home.route also serves as
      // the test tag, and nullable state and list values are passed on without checks.
      PageNavContent(
          slug = "home",
          navController = navController,
          navigationState = navigationState,
          navBackStackEntry = navBackStackEntry,
          navigationActions = navigationActions,
          modifier = Modifier.nestedScroll(nestedScrollConnection).testTag(Home.route),
          allProgress = allProgress,
          favouritesList = favouritesList,
          lazyListState = lazyListState,
      )
    }
  }
}
