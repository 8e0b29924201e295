/*
 * Supplies a fresh list state scrolled to the first item with zero offset.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyListState

internal object DetailLazyListState : () -> LazyListState {
    override fun invoke(): LazyListState {
        return LazyListState(0, 0)
    }
}
