/*
 * Serializable wrapper for an add-favourites response; add stays null when the field is absent.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
class FavouritesAddResponse(
    val add: FavouritesResult? = null
)
