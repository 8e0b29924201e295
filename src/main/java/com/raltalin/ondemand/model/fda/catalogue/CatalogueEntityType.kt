/*
 * Lists the catalogue entity kinds and maps each one to two string forms: a batch entity name and
 * a path component. The two mappings agree for series and programs. They differ for movies,
 * episodes, collections, pages and clips, where the path form is plural.
 */
package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.serialization.Serializable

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

/**
 * The when is exhaustive, so adding an enum constant forces a new mapping here; for example,
 * TV_EPISODE gives "tv-episode".
 */
fun CatalogueEntityType.batchEntity(): String = when (this) {
    CatalogueEntityType.MOVIE -> "movie"
    CatalogueEntityType.TV_SERIES -> "tv-series"
    CatalogueEntityType.TV_PROGRAM -> "tv-program"
    CatalogueEntityType.TV_EPISODE -> "tv-episode"
    CatalogueEntityType.NEWS_SERIES -> "news-series"
    CatalogueEntityType.NEWS_PROGRAM -> "news-program"
    CatalogueEntityType.NEWS_EPISODE -> "news-episode"
    CatalogueEntityType.SPORTS_SERIES -> "sports-series"
    CatalogueEntityType.SPORTS_PROGRAM -> "sports-program"
    CatalogueEntityType.SPORTS_EPISODE -> "sport-episode"
    CatalogueEntityType.COLLECTION -> "collection"
    CatalogueEntityType.PAGE -> "page"
    CatalogueEntityType.CLIP -> "clip"
}

/**
 * The same exhaustive mapping using the plural forms: TV_EPISODE gives "tv-episodes" and MOVIE
 * gives "movies", while TV_SERIES stays "tv-series".
 */
fun CatalogueEntityType.pathComponent(): String = when (this) {
    CatalogueEntityType.MOVIE -> "movies"
    CatalogueEntityType.TV_SERIES -> "tv-series"
    CatalogueEntityType.TV_PROGRAM -> "tv-program"
    CatalogueEntityType.TV_EPISODE -> "tv-episodes"
    CatalogueEntityType.NEWS_SERIES -> "news-series"
    CatalogueEntityType.NEWS_PROGRAM -> "news-program"
    CatalogueEntityType.NEWS_EPISODE -> "news-episodes"
    CatalogueEntityType.SPORTS_SERIES -> "sports-series"
    CatalogueEntityType.SPORTS_PROGRAM -> "sports-program"
    CatalogueEntityType.SPORTS_EPISODE -> "sport-episodes"
    CatalogueEntityType.COLLECTION -> "collections"
    CatalogueEntityType.PAGE -> "pages"
    CatalogueEntityType.CLIP -> "clips"
}
