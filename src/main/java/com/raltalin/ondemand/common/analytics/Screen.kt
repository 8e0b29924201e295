/*
 * Describes a screen view for analytics as two value groups: Info holds the screen's name, ID,
 * language and previous screen, plus an optional click section and campaign; Category holds four
 * category levels.
 */
package com.raltalin.ondemand.common.analytics

data class Screen(
    val info: Info,
    val category: Category
) {
    data class Info(
        val screenName: String,
        val screenID: String,
        val language: String,
        val prevScreenName: String,
        val clickSection: ClickSection? = null,
        val campaign: Campaign? = null
    ) {
        data class ClickSection(
            val title: String,
            val type: String,
            val placement: String
        )

        /**
         * Only trackingCode is required; the other four fields default to empty strings.
         */
        data class Campaign(
            val trackingCode: String,
            val source: String = "",
            val objective: String = "",
            val type: String = "",
            val publisher: String = ""
        )
    }

    data class Category(
        val priCat: String,
        val secCat: String,
        val terCat: String,
        val quaCat: String
    ) {
        /**
         * This empty companion lets other code declare extension functions called on Category
         * itself.
         */
        companion object
    }
}
