/*
 * Holds a search keyword, how the search was started and its result count.
 */
package com.raltalin.ondemand.analytics.model

data class SearchData(
    val keyword: String,
    val type: Type = Type.MANUAL,
    val resultsCount: Int = 0
) : AnalyticsData() {

    enum class Type(val value: String) {
        MANUAL("manual"),
        SUGGEST("suggested"),
        DEEP_LINK("deep link");

        companion object {
            /**
             * Unknown strings fall back to MANUAL, so "typed" gives MANUAL.
             */
            fun from(value: String): Type = values().find { it.value == value } ?: MANUAL
        }
    }
}
