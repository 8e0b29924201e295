/*
 * Holds an item id and a type, each readable but privately set.
 */
package com.raltalin.ondemand.api.models

class FavouritesResponseDetail {
    var itemId: String? = null
        private set
    var type: String? = null
        private set
}
