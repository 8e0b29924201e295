/*
 * Serializable favourite IDs held in three mutable lists, with membership and emptiness checks
 * that span all three lists.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavouritesList constructor(
    var programs: MutableList<String> = mutableListOf(),
    var movies: MutableList<String> = mutableListOf(),
    @SerialName("programs_fda") var programsFda: MutableList<String> = mutableListOf(),
) {

    /**
     * Enables `id in favourites`; a null id yields false because the lists hold only non-null
     * strings.
     */
    operator fun contains(id: String?): Boolean {
        return programs.contains(id) || movies.contains(id) || programsFda.contains(id)
    }

    fun isEmpty(): Boolean = programs.isEmpty() && movies.isEmpty() && programsFda.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        fun empty() = FavouritesList()
    }
}
