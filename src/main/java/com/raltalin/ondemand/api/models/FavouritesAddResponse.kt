/*
 * status is true only when add is present and did not fail.
 */
package com.raltalin.ondemand.api.models

class FavouritesAddResponse {
    var add: FavouritesResult?= null
        private set

    val status: Boolean
        get() = !(add?.didFail ?: true)
}
