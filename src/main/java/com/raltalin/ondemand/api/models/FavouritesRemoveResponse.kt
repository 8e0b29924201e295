/*
 * status is true only when remove is present and did not fail.
 */
package com.raltalin.ondemand.api.models

class FavouritesRemoveResponse {
    var remove: FavouritesResult?= null
        private set

    val status: Boolean
        get() = !(remove?.didFail ?: true)
}
