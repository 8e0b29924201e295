package com.raltalin.ondemand.ui.home

import com.raltalin.ondemand.model.fda.catalogue.BaseItem

/**
 * What the context menu asks of the screen's view model about an item.
 */
interface ContextMenu {
    val isLoggedIn: Boolean

    fun markAsWatched(shouldMarkAsWatched: Boolean, baseItem: BaseItem)

    fun contextMenuSubtitle(baseItem: BaseItem): String

    fun isItemFavourited(baseItem: BaseItem): Boolean

    fun progressPrecentRatioForId(id: String): Float

    fun progressSecondsForId(id: String): Int

    fun remainingTime(baseItem: BaseItem): String

    fun removeItemFromContinueWatchingRow(baseItem: BaseItem)

    fun toggleFavouriteItem(baseItem: BaseItem)
}
