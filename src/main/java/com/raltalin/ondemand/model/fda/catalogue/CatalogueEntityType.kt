package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.serialization.Serializable

/**
 * Constants serialize by name, so renaming one changes the expected wire value.
 */
@Serializable
enum class CatalogueEntityType {

    /*
     * Movie
     */
    MOVIE,

    /*
     * TV
     */
    TV_SERIES,
    TV_PROGRAM,
    TV_EPISODE,

    /*
     * News
     */
    NEWS_SERIES,
    NEWS_PROGRAM,
    NEWS_EPISODE,

    /*
     * Sports
     */
    SPORTS_SERIES,
    SPORTS_PROGRAM,
    SPORTS_EPISODE,

    /*
     * Others
     */
    COLLECTION,
    PAGE,
    CLIP
}
