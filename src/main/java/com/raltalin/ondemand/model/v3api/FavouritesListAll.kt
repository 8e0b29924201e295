/*
 * Serializable wrapper that nests a FavouritesList under a field named response.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class FavouritesListAll(val response: FavouritesList)
