/*
 * Holds item type names as compile-time string constants; most are lowercase or hyphenated, while
 * the two genre values use capitalised words.
 */
package com.raltalin.ondemand.configuration

object ItemType {
    const val MOVIE = "movie"
    const val EPISODE = "episode"
    const val GENRE = "genre"
    const val CHANNEL = "channel"
    const val DEEPLINK = "deeplink"
    const val COLLECTION = "collection"
    const val HERO = "hero"
    const val TITLE_UNDER = "title-under"
    const val SERIES_TITLE_UNDER = "series-title-under"
    const val MOVIE_GENRE = "FilmGenre"
    const val PROGRAM_GENRE = "ProgramGenre"
}
