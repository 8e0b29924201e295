/*
 * Each of the nine constants pairs a screen with a fixed page-name string read through pageName,
 * and all of those strings share one prefix.
 */
package com.raltalin.ondemand.analytics.model

enum class PageName(val pageName: String) {
    FEATURED("s:ondemand:featured"),
    EXPLORE("s:ondemand:explore"),
    FAVOURITE("s:ondemand:favourite"),
    MOVIE("s:ondemand:movie"),
    TV_SERIES("s:ondemand:tv-series"),
    LIVE_TV("s:ondemand:live-tv"),
    SEARCH("s:ondemand:search"),
    SPORTS("s:ondemand:sports"),
    NEWS("s:ondemand:news")
}
