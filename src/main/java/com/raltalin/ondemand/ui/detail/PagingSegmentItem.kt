/*
 * Wraps PagingSegmentControl as a lazy-list item. It shares the caller's pager state and
 * selected-tab holder with the control, so both stay in step.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.PagerState

class PagingSegmentItem(
    private val segmentSections: SegmentSections,
    private val pagerState: PagerState,
    private val tabIndex: MutableState<Int>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PagingSegmentControl(
            segmentSections = segmentSections, pagerState = pagerState, tabIndex = tabIndex
        )
    }
}
