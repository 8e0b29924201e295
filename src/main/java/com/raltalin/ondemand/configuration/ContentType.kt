/*
 * Holds content type names as compile-time string constants.
 */
package com.raltalin.ondemand.configuration

object ContentType {
    const val ONE_OFF = "OneOff"
    const val MOVIE = "Movie"
    const val CLIP = "Clip"
    const val TV_SERIES = "TVSeries"
    const val EPISODE = "Episode"
}
