/*
 * Shows one Screen's rows in a FeedMvpView and sends a tapped feed item either to a player or to a
 * live-stream holder. attachView pushes the rows at once through updateContent. darkMode works out
 * from the screen layout's background colour whether the screen is dark.
 */
package com.raltalin.ondemand.android.home

import android.content.Context
import android.graphics.Color

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity

import com.raltalin.ondemand.android.base.BasePresenter
import com.raltalin.ondemand.android.util.loadNewPlayerForFeedItem
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Screen

class FeedPresenter(context: Context,
                    private val mScreen: Screen?,
                    private var mApiClient: SBSApiClient?): BasePresenter<FeedMvpView>(context){


    val darkMode: Boolean
        get() {

            if (mScreen?.screenLayout != null) {
                val color = Color.parseColor(mScreen.screenLayout!!.backgroundColor)
                // Dark means relative luminance below 0.5: "#000000" gives 0 and is dark,
                // "#FFFFFF" gives 1 and is not. Color.parseColor throws IllegalArgumentException
                // on a colour string it cannot parse.
                return ColorUtils.calculateLuminance(color) < 0.5
            }

            // With no screen or no layout, the screen counts as light.
            return false
        }

    override fun attachView(mvpView: FeedMvpView) {
        super.attachView(mvpView)

        updateContent()
    }

    fun updateContent() {
        // With no screen or no rows, nothing is pushed and the view keeps what it had.
        if (mScreen != null && mScreen.rows != null) {
            mvpView?.setRows(mScreen.rows!!)
        }

    }

    override fun detachView() {
        super.detachView()
    }

    fun loadVideoPlaybackForFeedItem(feedItem: FeedItem) {

        // Only a FragmentActivity context can open the player; with any other context the tap does
        // nothing.
        val activity = context as? FragmentActivity

        activity?.let {

            if (!feedItem.isLiveStream) {
                activity.loadNewPlayerForFeedItem(feedItem)
            } else {
                mvpView?.showLiveStreamHolder(feedItem)
            }
        }
    }

    fun setApiClient(apiClient: SBSApiClient) {
        mApiClient = apiClient
    }
}
