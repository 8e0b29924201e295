/*
 * Span callback that gives a lazy grid item the grid's full line span, so the item takes up a
 * whole row alone.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object GridMaxLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
        override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
            return GridItemSpan(scope.maxLineSpan)
        }
    }
