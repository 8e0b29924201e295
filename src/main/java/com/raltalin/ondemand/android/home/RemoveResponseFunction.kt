/*
 * Wraps the remove request's raw response in the fragment's inner RemoveResponse, together with
 * the feed item the request was made for.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.api.models.FeedItem

import io.reactivex.functions.Function

class RemoveResponseFunction(private val outer: RemoveItemFunction, private val feedItem: FeedItem):
    Function<HashMap<String, Any>, FeedFragment.RemoveResponse> {
    override fun apply(response: HashMap<String, Any>): FeedFragment.RemoveResponse {
        return outer.fragment.RemoveResponse(feedItem, response)
    }
}
