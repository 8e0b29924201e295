/*
 * Drives the detail screen for one feed item, which is either passed in or fetched by numeric
 * video id or program slug. The item's type picks a configured screen. updateContent then either
 * pushes that screen's fixed rows or fetches a layout feed whose program, rows and layout the view
 * shows. attachView and a finished lookup both call updateContent, so the view fills in whichever
 * comes last, and detachView disposes pending requests.
 */
package com.raltalin.ondemand.android.detail_view

import android.content.Context
import android.graphics.Color

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity

import com.raltalin.ondemand.android.base.BasePresenter
import com.raltalin.ondemand.android.util.loadNewPlayerForFeedItem
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Screen
import com.raltalin.ondemand.api.models.ScreenLayout
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.favourites.FavouritesManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DetailPresenter : BasePresenter<DetailMvpView> {

    /**
     * The item is known up front, so only the screen is resolved here; content reaches the view
     * once attachView runs updateContent.
     */
    constructor(context: Context, feedItem: FeedItem, apiClient: SBSApiClient, favouritesManager: FavouritesManager) : super(context = context) {
        this.feedItem = feedItem
        this.mApiClient = apiClient
        this.mFavouritesManager = favouritesManager
        setScreenWithFeedItem(feedItem)
    }

    /**
     * Starts the lookup at once; feedItem stays null and updateContent returns early until the
     * response arrives.
     */
    constructor(context: Context, feedItemId: String, type: String?, apiClient: SBSApiClient, favouritesManager: FavouritesManager) : super(context = context) {
        this.mApiClient = apiClient
        this.mFavouritesManager = favouritesManager

        val configuration = ConfigurationManager.configuration
        val feeds = configuration?.feeds

        // Numeric ids are looked up as videos, anything else as a program slug
        if (feedItemId.matches("[0-9]+".toRegex())) {
            // [VIDEOID] in the configured template is swapped for the id, so id 12345 fills that
            // placeholder with 12345; a missing or non-string entry becomes an empty template.
            val lookupVideoUrl = (feeds?.get("lookupVideo") as? String ?: "")
                .replace(
                    oldValue = "[VIDEOID]",
                    newValue = feedItemId
                )
            val subscription = mApiClient.getFeedItem(
                url = lookupVideoUrl
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {feedItem ->
                        this.feedItem = feedItem
                        // The screen must be set before updateContent, which does nothing while
                        // mScreen is null; with no view attached yet, attachView repeats the work
                        // later.
                        setScreenWithFeedItem(feedItem)
                        updateContent()
                        mvpView?.setFeedItem(feedItem)
                    },
                    { error ->
                        mvpView?.showError(
                            "Could not load item, please check your internet connection and try again",
                            ""
                        )
                        Logger.e("Could not load item: ${error.message}")
                    }
                )
            mSubscriptions.add(subscription)
        } else {
            // Non-numeric ids, such as a slug with letters or dashes, take this branch and fill
            // [PROGRAMSLUG] instead.
            val lookupProgramUrl = (feeds?.get("lookupProgram") as? String ?: "")
                .replace(
                    oldValue = "[PROGRAMSLUG]",
                    newValue = feedItemId
                )
            val subscription = mApiClient.lookupProgram(
                url = lookupProgramUrl
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { feedItem ->
                        this.feedItem = feedItem.program
                        // The lookup response wraps the item in its program field, which is what
                        // gets stored and shown.
                        setScreenWithFeedItem(feedItem.program)
                        updateContent()
                        mvpView?.setFeedItem(feedItem.program)
                    },
                    { error ->
                        mvpView?.showError(
                            "Could not load item, please check your internet connection and try again",
                            ""
                        )
                        Logger.e("Could not load item: ${error.message}")
                    }
                )
            mSubscriptions.add(subscription)
        }
    }

    var feedItem: FeedItem? = null
        private set

    private var mScreenLayout: ScreenLayout? = null

    var mApiClient: SBSApiClient

    private var mFavouritesManager: FavouritesManager? = null

    private var mScreen: Screen? = null

    private val mSubscriptions = CompositeDisposable()

    /**
     * True only for TV series items while no layout feed has been loaded.
     */
    val isSeriesContent get() = (feedItem?.isTVSeries ?: false) && mScreenLayout == null

    /**
     * Dark when there is no screen layout or its background luminance is below 0.5: #202020 gives
     * about 0.01 and is dark, #FFFFFF gives 1.0 and is light.
     */
    val darkMode: Boolean
        get() = (mScreen?.screenLayout == null) || ColorUtils.calculateLuminance(
            Color.parseColor(
                mScreen?.screenLayout?.backgroundColor
            )
        ) < 0.5

    /**
     * Episodes use the TVSeries screen configuration, so they are laid out like their series.
     */
    private fun setScreenWithFeedItem(feedItem: FeedItem) {
        var itemType = feedItem.type
        if (itemType.equals("episode", ignoreCase = true)) {
            itemType = "TVSeries"
        }
        mScreen = ConfigurationManager.getScreenForItemType(itemType)
    }

    override fun attachView(mvpView: DetailMvpView) {
        super.attachView(mvpView)
        updateContent()
    }

    /**
     * Needs both feedItem and mScreen; if the screen has neither rows nor a layout, nothing is
     * shown.
     */
    private fun updateContent() {
        val feedItem = this.feedItem
        val screen = mScreen

        if (feedItem == null || screen == null)
            return

        // Fixed rows: season and episode are passed as null, and the item is shown without a
        // layout.
        if (screen.rows != null && screen.rows.isNotEmpty()) {
            mvpView?.setRows(screen.rows, feedItem.type, null, null)
            mvpView?.displayFeedItem(feedItem = feedItem, screenLayout = null)

        } else if (screen.layout != null && screen.layout.isNotEmpty()) {
            // Layout path: [SERIESID] is replaced by the item's own base id, or by its series'
            // base id for an episode, which is only shown once that feed arrives.
            var loadItemId = feedItem.baseId

            // Episodes load the layout of their series
            if (feedItem.type.equals("episode", ignoreCase = true)) {
                loadItemId = feedItem.partOfSeries.baseId
            } else {
                mvpView?.displayFeedItem(feedItem, screenLayout = null)
            }

            val sub = mApiClient
                .getLayoutFeed(screen.layout.replace("[SERIESID]", loadItemId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { feed ->
                        var season: Int? = null
                        // The season is read from the original item before feedItem is replaced by
                        // the feed's program below.
                        if (feedItem.partOfSeason != null) {
                            season = feedItem.partOfSeason.seasonNumber
                        }

                        // From here on, playTapped and toggleFavourite act on the feed's program,
                        // and setRows reads the episode number from it.
                        this.feedItem = feed.program
                        this.mScreenLayout = feed.screenLayout

                        mvpView?.setRows(
                            feed.rows,
                            feed.program.type,
                            season,
                            this.feedItem?.episodeNumber)

                        mvpView?.displayFeedItem(feed.program, screenLayout = feed.screenLayout)
                        mvpView?.setFeedItem(feed.program)
                    },
                    { error ->
                        mvpView?.showError("Error loading program details", "")
                    }
                )
            mSubscriptions.add(sub)
        }
    }

    override fun detachView() {
        super.detachView()
        // Disposes pending requests so no callback changes state after detach; the container stays
        // usable if a view is attached again.
        mSubscriptions.clear()
    }

    /**
     * On-demand items open the player only when the context is a FragmentActivity, resuming at the
     * saved progress in seconds or at 0; live items go to the view, and a null item does nothing.
     */
    fun playTapped(feedItem: FeedItem? = this.feedItem)
    {
        if (feedItem == null) return
        if (!feedItem.isLiveStream) {
            val activityContext = context as? FragmentActivity
            if (activityContext != null) {
                activityContext.loadNewPlayerForFeedItem(
                    feedItem = feedItem,
                    resumePosition = (feedItem.progress?.seconds ?: 0).toLong()
                )
            }
        } else if (feedItem.isLiveStream) {
            mvpView?.launchLiveStream(feedItem)
        }
    }

    fun playTapped() {
        playTapped(this.feedItem)
    }

    /**
     * Redisplays with the current layout after toggling so the view can reflect the new favourite
     * state.
     */
    fun toggleFavourite() {
        val feedItem = this.feedItem
        if (feedItem != null) {
            mFavouritesManager?.toggleFavourite(mApiClient, feedItem)
            mvpView?.displayFeedItem(feedItem, mScreenLayout)
        }
    }

    fun setApiClient(apiClient: SBSApiClient) {
        this.mApiClient = apiClient
    }
}
