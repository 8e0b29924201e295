/*
 * Records the title, section and filter a user picked on search results, exposing them as a
 * "search."-prefixed map.
 */
package com.raltalin.ondemand.common.analytics

data class SearchResultData(
    val titleClicked: String,
    val sectionClicked: String,
    val filterSelected: String
): AnalyticsData() {
    /**
     * These three keys differ from SearchData's, so combining both maps keeps all six entries.
     */
    override val dataMap: Map<String, Any> get() {
        return mutableMapOf<String, Any>().apply {
            set("search" + ".titleClicked", titleClicked)
            set("search" + ".sectionClicked", sectionClicked)
            set("search" + ".filterSelected", filterSelected)
        }
    }

}
