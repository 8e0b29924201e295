/*
 * Reports which title, section and filter a user picked from search results.
 */
package com.raltalin.ondemand.analytics.model

import java.util.LinkedHashMap

data class SearchResultData(
    val titleClicked: String,
    val sectionClicked: String,
    val filterSelected: String
) : AnalyticsData() {

    override val dataMap: Map<String, String> get() {
        // LinkedHashMap keeps the keys in insertion order: title, then section, then filter.
        return LinkedHashMap<String, String>().apply {
            put("search.titleClicked", titleClicked)
            put("search.sectionClicked", sectionClicked)
            put("search.filterSelected", filterSelected)
        }
    }
}
