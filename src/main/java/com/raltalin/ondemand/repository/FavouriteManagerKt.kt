/*
 * Maps a catalogue item to the favourite type sent to the service: series and episodes become
 * PROGRAM, and any other item becomes MOVIE.
 */
@file:JvmName("FavouriteManagerKt")

package com.raltalin.ondemand.repository

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Series

fun BaseItem.v3FavouriteType(): FavouriteItemType = when(this) {
    is Series, is Episode -> FavouriteItemType.PROGRAM
    else -> FavouriteItemType.MOVIE
}
