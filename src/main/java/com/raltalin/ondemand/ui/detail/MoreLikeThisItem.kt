package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.MovieItem
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.ui.detail.MoreLikeThisGridView

/**
 * The progress map and navigation actions are handed to the grid unchanged.
 */
internal class MoreLikeThisItem(
    private val detailItem: DetailItem,
    private val youMayAlsoLikeItems: List<BaseItem>,
    private val navigationActions: NavigationActions,
    private val progress: Map<String, ItemProgress>
) : @Composable() (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The grid only learns whether the detail item is a movie. Every other DetailItem type is
        // passed as false, so series and similar items share one layout.
        MoreLikeThisGridView(
            detailItem is MovieItem,
            youMayAlsoLikeItems,
            navigationActions,
            progress
        )
    }
}
