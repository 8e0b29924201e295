/*
 * Draws the explore destination as a full-screen black Surface that wraps ExploreScreenContent.
 * The progress map, favourites list, navigation actions and page view model all pass straight
 * through to that content.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.page.PageViewModel

@Composable
fun AnimatedVisibilityScope.OnDemandNavHostSurface(
    navBackStackEntry: NavBackStackEntry,
    allProgress: Map<String, ItemProgress>,
    favouritesList: FavouritesList,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        // Nothing is read or changed here: all four values reach ExploreScreenContent in the order
        // they arrive, so any change to its parameter order must be matched on this line.
        ExploreScreenContent(allProgress, favouritesList, navigationActions, pageViewModel)
    }
}
