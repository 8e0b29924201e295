/*
 * Contract for a series that has its seasons and a reassignable featured video.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface SeriesItem {
    val slug: String
    val redbackSeriesID: Int?
    val seasons : List<Season>
    var featured: FeaturedVideo?
}
