package com.raltalin.ondemand.android

import com.raltalin.ondemand.api.models.SearchAutocompleteSubResponse

import io.reactivex.functions.Function

/**
 * Extracts the list of suggestion strings from a [SearchAutocompleteSubResponse].
 */
internal object SearchResponseMapper : Function<SearchAutocompleteSubResponse, List<String>> {

	/**
	 * Returns the response list as is, with no filtering.
	 */
	override fun apply(it: SearchAutocompleteSubResponse): List<String> = it.response

}
