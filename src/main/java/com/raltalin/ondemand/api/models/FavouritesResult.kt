/*
 * didFail is true whenever status is a String, e.g. "failed", and false for true.
 */
package com.raltalin.ondemand.api.models

class FavouritesResult {
    var response: FavouritesResponse? = null
        private set
    val status: Any = "failed"

    val didFail: Boolean
        get() = status is String
}
