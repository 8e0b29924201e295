/*
 * Stores a looked-up collection on the fragment, then refreshes its content and tracks the page. A
 * null collection instead sends the activity back, as a load error does.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.api.models.CollectionLookup

import io.reactivex.functions.Consumer

internal class CollectionLoadConsumer (private val fragment: CollectionFragment): Consumer<CollectionLookup> {
    override fun accept(collectionLookup: CollectionLookup) {
        fragment.mFeedItem = collectionLookup.collection
        if (fragment.mFeedItem != null) {
            fragment.updateContent()
            fragment.trackPage()
        } else {
            fragment.activity?.onBackPressed()
        }

    }
}
