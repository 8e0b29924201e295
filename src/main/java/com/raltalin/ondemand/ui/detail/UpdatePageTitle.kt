package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyListItemInfo

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.page.PageViewModel

/**
 * The decision uses the values captured at construction, not live list state.
 */
internal class UpdatePageTitle(
    private val pageViewModel: PageViewModel?,
    private val isTitleVisible: Boolean,
    private val visibleItems: List<LazyListItemInfo>,
    private val detailItem: DetailItem
) : () -> Unit {
    /**
     * Does nothing when pageViewModel is null.
     */
    override fun invoke() {
        // The page title only shows the item title while the in-content title is out of view
        pageViewModel?.pageTitle?.value = if (!isTitleVisible && !visibleItems.isNullOrEmpty()) {
            detailItem.title
        } else {
            // An empty visible list also clears the title.
            null
        }
    }
}
