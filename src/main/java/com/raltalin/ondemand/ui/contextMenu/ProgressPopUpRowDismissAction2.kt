/*
 * Holds a ContextMenuState so that calling the object as a suspending function, from within a
 * coroutine, passes that state to dismissContextMenu.
 */
package com.raltalin.ondemand.ui.contextMenu

import com.raltalin.ondemand.ui.ContextMenuState
import kotlinx.coroutines.CoroutineScope

private class ProgressPopUpRowDismissAction2(
    private val state: ContextMenuState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dismissContextMenu(state)
    }
}
