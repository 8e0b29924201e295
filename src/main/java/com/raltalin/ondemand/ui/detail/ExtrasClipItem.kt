/*
 * Lazy-list item that renders the extras segment as a ClipView, passing the tablet flag and an
 * ExtrasClickHandler built from the detail item, tab state and navigation.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.ui.detail.ClipView

internal class ExtrasClipItem(
    private val segmentSections: SegmentSections,
    private val isTablet: Boolean,
    private val detailItem: DetailItem,
    private val tabIndex: MutableState<Int>,
    private val navigationActions: NavigationActions
) : @Composable() (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The handler holds the tab MutableState itself rather than its value, so a tab change
        // after composition is still seen on click.
        ClipView(
            segmentSections.extras,
            isTablet,
            ExtrasClickHandler(detailItem, tabIndex, navigationActions)
        )
    }
}
