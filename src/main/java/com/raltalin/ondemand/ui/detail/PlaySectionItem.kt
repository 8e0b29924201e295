/*
 * Lazy-list item that renders the play section for a detail item and then a 30 dp spacer. It takes
 * the featured entry and seasons only when the item is a SeriesItem and derives watch progress for
 * the playable from the progress map. These values and the play action from NavigationActions are
 * then handed to DetailPlaySection.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.SeriesItem
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions

internal class PlaySectionItem(
    private val detailItem: DetailItem,
    private val progress: Map<String, ItemProgress>?,
    private val playable: Playable,
    private val navigationActions: NavigationActions,
    private val loginChanged: Boolean?
) : @Composable() (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Both are null for any detail item that is not a SeriesItem.
        val featured = (detailItem as? SeriesItem)?.featured
        val seasons = (detailItem as? SeriesItem)?.seasons
        // The media id is turned into a string key; a null progress map gives 0f.
        val progressPercent = progress?.ratio(playable.mpxMediaID.toString()) ?: 0f

        DetailPlaySection(
            Modifier,
            playable,
            detailItem,
            featured,
            progressPercent,
            navigationActions.onPlayAction,
            loginChanged = loginChanged,
            seriesSeason = seasons
        )
        // Fixed gap below the play section before the next list item.
        Spacer(modifier = Modifier.size(30.dp))
    }
}
