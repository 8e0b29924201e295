/*
 * Serializable model whose remove field becomes null when it is missing from the decoded input.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
class FavouritesRemoveResponse(
    val remove: FavouritesResult? = null
)
