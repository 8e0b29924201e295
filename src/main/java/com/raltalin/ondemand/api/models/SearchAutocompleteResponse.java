/*
 * Holds the autocomplete sub-response under autocomplete, with a plain getter and setter and no
 * logic of its own.
 */
package com.raltalin.ondemand.api.models;

public class SearchAutocompleteResponse {
    private SearchAutocompleteSubResponse autocomplete;

    public SearchAutocompleteSubResponse getAutocomplete() {
        return autocomplete;
    }

    public void setAutocomplete(SearchAutocompleteSubResponse autocomplete) {
        this.autocomplete = autocomplete;
    }
}
