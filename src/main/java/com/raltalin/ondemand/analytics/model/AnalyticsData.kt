/*
 * Holds analytics data as a string-to-string map that subclasses supply by overriding dataMap,
 * while the companion provides shared key names and a builder that assembles a page-view map from
 * those keys.
 */
package com.raltalin.ondemand.analytics.model

/**
 * This is a Data Container for all analytics information.
 */
abstract class AnalyticsData {

    /**
     * Defaults to an empty map, so a subclass that does not override it reports no entries.
     */
    open val dataMap: Map<String, String> = emptyMap()

    companion object {
        const val nameKey = "name"
        const val previousPageKey = "previousPageName"
        const val urlKey = "URL"
        const val titleKey = "title"
        const val pageIDKey = "pageID"
        const val firstSubSectionKey = "siteSubSection1"
        const val secondSubSectionKey = "siteSubSection2"
        const val thirdSubSectionKey = "siteSubSection3"
        const val languageKey = "pageLanguage"

        // Returns a new map that always has eight entries: a null previousPageName or pageID is
        // stored as an empty string, so every key is always present for consumers.
        fun pageView(
            name: String,
            previousPageName: String? = null,
            url: String,
            title: String,
            pageID: String? = null,
            firstSiteSubSection: String,
            secondSiteSubSection: String,
            thirdSiteSubSection: String
        ): Map<String, String> {
            val map = mutableMapOf<String, String>()
            map[nameKey] = name
            map[previousPageKey] = previousPageName ?: ""
            map[urlKey] = url
            map[titleKey] = title
            map[pageIDKey] = pageID ?: ""
            map[firstSubSectionKey] = firstSiteSubSection
            map[secondSubSectionKey] = secondSiteSubSection
            map[thirdSubSectionKey] = thirdSiteSubSection
            return map
        }
    }
}
