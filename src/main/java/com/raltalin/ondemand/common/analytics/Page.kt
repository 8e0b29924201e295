package com.raltalin.ondemand.common.analytics

import java.util.Locale

enum class Page(val title: String) {
    MENU("menu"), SEARCH("search/allresults"), SEARCH_RESULT("searchresult"), FEATURED("featured"), PROGRAMS("programs"), MOVIES("movies"), CATCH_UP("catchup"), SETTINGS("settings"),
    DEEPLINK("deeplink"), PRIVACY_POLICY("privacy-policy"), LAUNCHCHANNEL("launch-channel");

    companion object {
        // Exact (lower-cased) title match, otherwise any title containing the search result title
        fun find(title: String?): Page? {
            // Lower-casing is locale-independent. A null title stays null and finds no page.
            val comparison = title?.lowercase(Locale.ROOT)
            // The fallback matches case-insensitively, so "SearchResult:Drama" maps to
            // SEARCH_RESULT.
            return values().firstOrNull { it.title == comparison } ?: title?.let { if (title.contains(SEARCH_RESULT.title, true)) SEARCH_RESULT else null }
        }
    }
}
