package com.raltalin.ondemand.api.models

/**
 * Both are typed as read-only List, so callers replace a list instead of adding to it.
 */
class FavouritesList {
    var programs: List<String> = mutableListOf()
    var movies: List<String> = mutableListOf()
}
