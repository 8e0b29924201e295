package com.raltalin.ondemand.api.models

/**
 * Mutable, so a favourite toggled here shows in the list before the server answers.
 */
class FavouritesList {
    var programs: MutableList<String> = mutableListOf()
    var movies: MutableList<String> = mutableListOf()
}
