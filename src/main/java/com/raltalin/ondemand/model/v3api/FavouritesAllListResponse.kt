/*
 * Serializable wrapper whose all field has no default, so decoding fails when it is missing.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class FavouritesAllListResponse(
    val all: FavouritesListAll
)
