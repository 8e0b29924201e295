/*
 * Turns a feed item into a request that removes it from continue watching. The request runs on an
 * IO thread with results on the main thread, and each reply is paired with its item as a
 * RemoveResponse.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.configuration.ConfigurationManager

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RemoveItemFunction(val fragment: FeedFragment): Function<FeedItem, ObservableSource<FeedFragment.RemoveResponse>> {
    override fun apply(feedItem: FeedItem): ObservableSource<FeedFragment.RemoveResponse> {
        // A missing configuration gives an empty URL.
        val removeFromContinueWatchingURL =
            ConfigurationManager.configuration?.removeFromContinueWatchingURL ?: ""


        // The item's baseId must be non-null. A null id throws before any request is made.
        return fragment.mApiClient.removeFromContinueWatching(
            removeFromContinueWatchingURL, feedItem.baseId!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toObservable()
            .map(RemoveResponseFunction(this, feedItem))
    }
}
