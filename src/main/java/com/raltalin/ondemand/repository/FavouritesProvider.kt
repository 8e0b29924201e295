/*
 * Describes favourite state that observers can collect, a suspend call that reloads it, and
 * queries plus add, remove or toggle requests against it.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.v3api.FavouritesList
import kotlinx.coroutines.flow.MutableStateFlow

interface FavouritesProvider {

    var allFavouriteList: MutableStateFlow<FavouritesList>
    /**
     * FavouriteManager sets this to true after each successful reload.
     */
    var hasUpdate: MutableStateFlow<Boolean>

    fun addRemoveItemFavourite(id: String, action: FavouriteActionType, itemType: FavouriteItemType, location: String)
    fun clear()
    suspend fun getAllFavouriteList()
    fun isBaseItemFavourite(baseItem: BaseItem): Boolean
    fun isItemFavourite(id: String): Boolean
    fun toggleBaseItemFavourite(baseItem: BaseItem)
    fun toggleItemFavourite(id: String, type: FavouriteItemType, location: String)
}
