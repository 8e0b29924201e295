/*
 * Wraps the navigation actions' closeContextMenu callback as a no-argument lambda, so it can be
 * passed wherever a () -> Unit is expected.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.ui.navigation.NavigationActions

class CloseContextMenuAction(
    navigationActions: NavigationActions
) : () -> Unit {

    private val navigationActions = navigationActions

    override fun invoke() {
        navigationActions.closeContextMenu.invoke()
    }

}
