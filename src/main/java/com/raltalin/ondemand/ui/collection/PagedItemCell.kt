/*
 * Renders one grid cell by looking up the item at an index. It passes that item to
 * CollectionCardItem along with the shared collection, navigation actions, modifier and progress
 * map.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions

class PagedItemCell(
    private val items: List<BaseItem>,
    private val collection: ItemCollection,
    private val navigationActions: NavigationActions,
    private val modifier: Modifier,
    private val allProgress: Map<String, ItemProgress>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must fall within items, or the list lookup throws.
        val currentItem = items[index]
        CollectionCardItem(currentItem, index, collection, navigationActions, modifier, allProgress)
    }
}
