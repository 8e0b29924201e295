/*
 * Declares what a feed view must support: showing rows, showing a live-stream holder for an item,
 * and reporting a login error for an item.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.android.base.MvpView
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row

/**
 * View for the feed.
 */
public interface FeedMvpView : MvpView {

    public fun setRows(rows: List<Row>)

    public fun showLiveStreamHolder(feedItem: FeedItem)

    public fun showLoginError(errorText: Int, itemToPlay: FeedItem)
}
