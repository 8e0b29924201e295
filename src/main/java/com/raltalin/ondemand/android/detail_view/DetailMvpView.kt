/*
 * Callbacks the detail presenter drives on its screen: rows to list, the item with an optional
 * layout, live playback, and login errors tied to an item.
 */
package com.raltalin.ondemand.android.detail_view

import com.raltalin.ondemand.android.base.MvpView
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.api.models.ScreenLayout

interface DetailMvpView: MvpView {
    fun setRows(rows: List<Row>, feedItemType: String, seasonNumber: Int?, episodeNumber: Int?)

    fun setFeedItem(feedItem: FeedItem)

    fun displayFeedItem(feedItem: FeedItem, screenLayout: ScreenLayout?)

    fun launchLiveStream(feedItem: FeedItem)

    fun showLoginError(errorText: Int, itemToPlay: FeedItem)
}
