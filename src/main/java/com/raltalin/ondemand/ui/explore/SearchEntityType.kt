package com.raltalin.ondemand.ui.explore

/**
 * Pairs each searchable catalogue entity type with its API type name, which matches the constant
 * name, and a path slug. Both collection types share the slug "collections", so entitySlug alone
 * cannot pick out an entry.
 */
enum class SearchEntityType(val entityType: String, val entitySlug: String){
    PAGE("PAGE", "pages"),
    CURATED_COLLECTION("CURATED_COLLECTION", "collections"),
    DYNAMIC_COLLECTION("DYNAMIC_COLLECTION", "collections"),
    MOVIE("MOVIE", "movie"),
    TV_SERIES("TV_SERIES", "tv-series"),
    NEWS_SERIES("NEWS_SERIES", "news-series"),
    SPORTS_SERIES("SPORTS_SERIES", "sports-series"),
    TV_PROGRAM("TV_PROGRAM", "tv-program"),
    NEWS_PROGRAM("NEWS_PROGRAM", "news-program"),
    SPORTS_PROGRAM("SPORTS_PROGRAM", "sports-program"),
    CLIP("CLIP", "clip"),
    NEWS_EPISODE("NEWS_EPISODE", "news-episode"),
    SPORTS_EPISODE("SPORTS_EPISODE", "sport-episode"),
}
