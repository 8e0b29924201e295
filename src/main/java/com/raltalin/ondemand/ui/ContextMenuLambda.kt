/*
 * Shows ContextMenu for the current value of viewModel.contextMenuState, inset by paddingValues,
 * and hands it the navigation actions and page view model to act on. The arguments are fixed at
 * construction, so only the menu state is read on each invocation.
 */
package com.raltalin.ondemand.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltalin.ondemand.ui.contextMenu.ContextMenu
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

internal class ContextMenuLambda(
    private val viewModel: AppViewModel,
    private val navigationActions: NavigationActions,
    private val paddingValues: PaddingValues,
    private val pageViewModel: PageViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContextMenu(
            viewModel.contextMenuState.value,
            navigationActions = navigationActions,
            modifier = Modifier.padding(paddingValues),
            model = pageViewModel
        )
    }
}
