/*
 * Adapts the Explore screen for the navigation graph by forwarding the shared progress map,
 * favourites list, navigation actions and page view model to ExploreScreen with a plain default
 * Modifier.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.explore.ExploreScreen
import com.raltalin.ondemand.ui.page.PageViewModel

@Composable
internal fun ExploreScreenContent(
    allProgress: Map<String, ItemProgress>?,
    favouritesList: FavouritesList?,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel?,
) {
    // Nulls are passed through unchanged, so ExploreScreen must handle missing progress,
    // favourites or view model itself.
    ExploreScreen(
        modifier = Modifier,
        allProgress = allProgress,
        favouritesList = favouritesList,
        navigationActions = navigationActions,
        pageViewModel = pageViewModel
    )
}
