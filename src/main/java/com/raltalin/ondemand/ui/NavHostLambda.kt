/*
 * Composes OnDemandNavHost with the current navigation state from viewModel. It also passes the
 * controller, scroll connection, list state, navigation actions and page view model that the class
 * was built with.
 */
package com.raltalin.ondemand.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.navigation.NavHostController

import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.OnDemandNavHost
import com.raltalin.ondemand.ui.page.PageViewModel

internal class NavHostLambda(
    private val viewModel: AppViewModel,
    private val navController: NavHostController,
    private val nestedScrollConnection: NestedScrollConnection,
    private val progress: State<Map<String, ItemProgress>>,
    private val favourites: State<FavouritesList>,
    private val navigationActions: NavigationActions,
    private val lazyListState: LazyListState,
    private val pageViewModel: PageViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // progress and favourites are Compose State objects read here during composition. A change
        // to the progress map or the favourites list therefore recomposes this call and passes the
        // new snapshot to the host, while the State holders in the fields stay the same.
        OnDemandNavHost(
            viewModel.navState.value,
            navController = navController,
            nestedScrollConnection = nestedScrollConnection,
            allProgress = progress.value,
            favouritesList = favourites.value,
            navigationActions = navigationActions,
            lazyListState = lazyListState,
            pageViewModel = pageViewModel
        )
    }
}
