/*
 * Holds a detail item and a result flag, each publicly readable but privately set.
 */
package com.raltalin.ondemand.api.models

class FavouritesResponse {
    var detail: FavouritesResponseDetail? = null
        private set
    var result: Boolean = false
        private set
}
