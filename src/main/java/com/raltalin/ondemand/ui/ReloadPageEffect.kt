package com.raltalin.ondemand.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun ReloadPageEffect(
    lazyListState: LazyListState,
    reloadPage: MutableState<Boolean>
) {
    // The flag is cleared only after the scroll, so a cancelled scroll leaves it set for a retry.
    if (reloadPage.value) {
        // Try to scroll to top
        lazyListState.scrollToItem(0, 0)
        // Reset the reload flag once scrolled
        reloadPage.value = false
    }
}

/**
 * Asks the page list to scroll back to the top (see ReloadPageEffect).
 */
internal fun invokeReloadPage(reloadPage: MutableState<Boolean>) {
    reloadPage.value = true
}
