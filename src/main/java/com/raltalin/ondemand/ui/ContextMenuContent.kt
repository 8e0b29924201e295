/*
 * Shows the app's context menu as a composable lambda. Each invocation reads the current context
 * menu state from the app view model. It then draws ContextMenu with that state, the navigation
 * actions and the page view model, inset by the given padding values.
 */
package com.raltalin.ondemand.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltalin.ondemand.ui.contextMenu.ContextMenu
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

class ContextMenuContent(
    viewModel: AppViewModel,
    paddingValues: PaddingValues,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel
) :
    @Composable () -> Unit {

    private val viewModel: AppViewModel = viewModel
    private val paddingValues: PaddingValues = paddingValues
    private val navigationActions: NavigationActions = navigationActions
    private val pageViewModel: PageViewModel = pageViewModel

    @Composable
    override fun invoke() {
        // The state is read at invoke time, so each recomposition shows whatever the view model
        // holds then.
        val contextMenuState = viewModel.contextMenuState.value
        ContextMenu(
            state = contextMenuState,
            navigationActions = navigationActions,
            modifier = Modifier.padding(paddingValues),
            model = pageViewModel
        )
    }
}
