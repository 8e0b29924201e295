/*
 * FavouritesProvider that keeps no favourites and ignores every change. Its two flows start as an
 * empty list and false and are never updated here. Add, remove, toggle, clear and fetch return at
 * once without effect.
 */
package com.raltalin.ondemand.ui.page

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.repository.FavouriteActionType
import com.raltalin.ondemand.repository.FavouriteItemType
import com.raltalin.ondemand.repository.FavouritesProvider
import kotlinx.coroutines.flow.MutableStateFlow

object PreviewFavouritesManager : FavouritesProvider {
    override var allFavouriteList = MutableStateFlow(FavouritesList.empty())
    override var hasUpdate = MutableStateFlow(false)

    override fun addRemoveItemFavourite(
        id: String,
        action: FavouriteActionType,
        itemType: FavouriteItemType,
        location: String
    ) = Unit

    override fun clear() = Unit
    override suspend fun getAllFavouriteList() = Unit
    /**
     * Every item reports as not favourited, whatever id or item is passed, so UI driven by this
     * provider only shows the unfavourited state.
     */
    override fun isBaseItemFavourite(baseItem: BaseItem): Boolean = false
    override fun isItemFavourite(id: String): Boolean = false
    override fun toggleBaseItemFavourite(baseItem: BaseItem) = Unit
    override fun toggleItemFavourite(id: String, type: FavouriteItemType, location: String) = Unit
}
