/*
 * Describes one search for analytics and flattens it into a map whose keys all start with
 * "search.", with the type stored as its string value.
 */
package com.raltalin.ondemand.common.analytics

data class SearchData(
    val keyword: String,
    val type: Type = Type.MANUAL,
    val resultsCount: Int = 0
) : AnalyticsData() {
    /**
     * A new map is built on every read.
     */
    override val dataMap: Map<String, Any> get() {
        return mutableMapOf<String, Any>().apply {
            set("search" + ".keyword", keyword)
            set("search" + ".type", type.value)
            set("search" + ".resultsCount", resultsCount)
        }
    }

    enum class Type(val value: String) {
        MANUAL("manual"),
        SUGGEST("suggested"),
        DEEP_LINK("deep link");

        /**
         * This matches the string value, not the enum name: "deep link" gives DEEP_LINK, but
         * "DEEP_LINK" gives MANUAL.
         */
        companion object {
            // Unknown values fall back to MANUAL
            fun from(value: String) = values().find { it.value == value } ?: MANUAL
        }
    }
}
