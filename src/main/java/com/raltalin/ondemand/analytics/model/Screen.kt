/*
 * Models an analytics screen as nested immutable data: an Info block with the screen's name, ID,
 * language and previous screen, plus optional click-section and campaign details, alongside a
 * four-part Category. ClickSection can flatten itself into a string map whose keys come from the
 * constants in Keys.
 */
package com.raltalin.ondemand.analytics.model

data class Screen(val info: Info, val category: Category) {

    data class Info(
        val screenName: String,
        val screenID: String,
        val language: String,
        val prevScreenName: String,
        val clickSection: ClickSection? = null,
        val campaign: Campaign? = null,
    ) {

        /**
         * Only the tracking code is required; every other campaign field defaults to an empty
         * string.
         */
        data class Campaign(
            val trackingCode: String,
            val source: String = "",
            val objective: String = "",
            val type: String = "",
            val publisher: String = ""
        )

        data class ClickSection(
            val title: String, // clickSourceTitle
            val type: String, // clickSourceType
            val placement: String, // clickSourceRowNumber
            val tileNumber: String? = null // clickSourceTileNumber
        ) {

            object Keys {
                const val clickSourceTitle = "clickSourceTitle"
                const val clickSourceType = "clickSourceType"
                const val clickSourceRowNumber = "clickSourceRowNumber"
                const val clickSourceTileNumber = "clickSourceTileNumber"
            }

            /**
             * A null tileNumber becomes an empty string, so the returned map always holds all four
             * keys.
             */
            fun toMap(): Map<String, String> {
                return mapOf(
                    Keys.clickSourceTitle to title,
                    Keys.clickSourceType to type,
                    Keys.clickSourceRowNumber to placement,
                    Keys.clickSourceTileNumber to (tileNumber ?: "")
                )
            }
        }
    }

    data class Category(
        val priCat: String,
        val secCat: String,
        val terCat: String,
        val quaCat: String
    ) {
        /**
         * An empty companion object, which gives Category a target on which companion extension
         * functions can be declared.
         */
        companion object
    }
}
