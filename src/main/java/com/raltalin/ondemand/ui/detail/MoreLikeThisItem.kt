package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.MovieItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.ui.detail.MoreLikeThisGridView

/**
 * The progress map and navigation actions are handed to the grid unchanged.
 */
class MoreLikeThisItem(
    private val playable: Playable?,
    private val detailItem: DetailItem,
    private val moreLikeThisItems: List<BaseItem>,
    private val navigationActions: NavigationActions,
    private val progress: Map<String, ItemProgress>?,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The media id is read but its value is not used
        playable?.mpxMediaID
        // The first argument is true only for movie details; progress is passed through and may be
        // null. Every other DetailItem type is passed as false, so series and similar items share
        // one layout.
        MoreLikeThisGridView(detailItem is MovieItem, moreLikeThisItems, navigationActions, progress)
    }
}
