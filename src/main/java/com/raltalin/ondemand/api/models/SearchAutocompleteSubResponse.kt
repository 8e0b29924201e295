package com.raltalin.ondemand.api.models

/**
 * The suggestion strings of an autocomplete answer; empty when the answer has none.
 */
class SearchAutocompleteSubResponse {
    var response: List<String> = emptyList()
}
