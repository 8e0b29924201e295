/*
 * Maps an item to the label of its favourites section: "Movies", "Series", or "Programs" for any
 * other type, which sortedPage uses as the title and id seed.
 */
@file:JvmName("FavouritesViewModelKt")

package com.raltalin.ondemand.ui.favourites

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.Series

fun BaseItem.favouriteGroup() = when (this) {
    is CollectionMovie -> {
        "Movies"
    }
    is Series -> {
        "Series"
    }
    else -> {
        "Programs"
    }
}
