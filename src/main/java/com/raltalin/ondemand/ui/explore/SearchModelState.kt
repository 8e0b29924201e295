package com.raltalin.ondemand.ui.explore

import com.raltalin.ondemand.model.fda.catalogue.BaseItem

/**
 * Holds one snapshot of the search screen's state. ExploreViewModel's searchModelState builds a
 * new one whenever a combined flow emits. recentSearch and isSearchBarFocused are vars, so they
 * can change after construction.
 */
internal data class SearchModelState(
    val searchText: String = "",
    val matchedItems: List<BaseItem> = arrayListOf(),
    val total: Int = 0,
    val showProgressBar: Boolean = false,
    var recentSearch: List<String> = arrayListOf(),
    var isSearchBarFocused: Boolean = false
)
{
    companion object {
        /**
         * An empty [SearchModelState] with all default values.
         */
        val Empty = SearchModelState()
    }

}
