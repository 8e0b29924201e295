/*
 * Shows the feed items of one row in a RecyclerView, choosing a cell layout from the row type and
 * item type, and fetches the feed from the row's feed URL with coroutines. With lazy loading on,
 * it fetches in chunks of MAX_LOAD items. setup() resets state and calls loadFeed(), which fetches
 * off the main thread, appends chunks to the existing feed on the main thread, and hands the
 * result to setFeed(). setFeed() overlays watch progress from the ProgressManager, redraws the
 * list and reports the item count to the listener. Taps, removal requests from the popup menu and
 * the loading state are published through subjects for outside subscribers. While the adapter is
 * attached, each progress emission re-merges progress into the feed and redraws it.
 */
package com.raltalin.ondemand.android.home

import android.content.Context
import android.content.SharedPreferences
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastContext
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.detail_view.FormattingHelper
import com.raltalin.ondemand.android.util.Localization
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.Feed
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.api.models.feed.toVideoAnalyticsData
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.common.util.RxHelper
import com.raltalin.ondemand.configuration.ThumbnailHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RowRecyclerAdapter(
    row: Row?,
    internal val mApiClient: SBSApiClient,
    private val mProgressManager: ProgressManager?,
    private val mDarkMode: Boolean,
    private val mLazyLoad: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope by MainScope() {

    /**
     * A value of -1 means no size has been calculated, and ViewHolder then leaves the image frame
     * at its layout size. These fields are read only in onCreateViewHolder, so holders that
     * already exist keep the size they were created with.
     */
    private var mCalculatedImageWidth = -1f
    private var mCalculatedImageHeight = -1f
    /**
     * These are PublishSubjects, so a subscriber receives only the events emitted after it
     * subscribes.
     */
    private val onItemClickSubject = PublishSubject.create<FeedItem>()
    private val onItemRemoveSubject = PublishSubject.create<FeedItem>()
    private val mLoadingSubject = PublishSubject.create<Boolean>()
    var row: Row? = row
        private set
    /**
     * Set by setup(). Here "grid" and "list" change layouts and sizing, and both type strings feed
     * the thumbnail key and the layout choice in getItemViewType.
     */
    private var mRowType: String? = null
    private var mItemType: String? = null
    private var mProgressDisposable: Disposable? = null
    private var loadingSubscription: Disposable? = null
    private var mFeed: Feed? = null
    /**
     * True while a fetch is in flight. loadNextChunk uses it to avoid starting an overlapping
     * request.
     */
    private var mLoading = false
    private var sharedPreferences: SharedPreferences? = null

    internal var mListener: RowRecyclerAdapterCallbacks? = null

    /**
     * Implemented by the owner. onFeedLoad fires at the start of every loadFeed call, and exactly
     * one of the other two fires when the fetch finishes.
     */
    interface RowRecyclerAdapterCallbacks {
        fun onFeedLoad()
        fun onFeedLoadError(e: Throwable)
        fun onFeedLoadSuccess(itemCount: Int)
    }

    val feed: Feed?
        get() = mFeed

    /**
     * A null feed is ignored: nothing is stored, redrawn or reported.
     */
    internal fun setFeed(feed: Feed?) {
        feed?.let {
            Logger.d("Feed loaded - " + it.name)
            mFeed = mergeWithProgressResults(it)
            notifyDataSetChanged()
            mListener?.let {
                // Reports the server total when it is known, otherwise the loaded count. For
                // example, a total of 0 with 12 loaded reports 12, while a total of 45 with 20
                // loaded reports 45.
                it.onFeedLoadSuccess(if (feed.totalNumberOfItems == 0) feed.numberOfItems else feed.totalNumberOfItems)
            }
        }
    }

    val loadingObservable: Observable<Boolean>
        get() = mLoadingSubject

    /**
     * Matched against the literal feed name. It switches on the more button, the long-press menu
     * and the Continue Watching analytics.
     */
    private val isContinueWatching: Boolean
        get() = if (mFeed?.name != null) {
            mFeed?.name == "Continue Watching"
        } else false

    val tappedItems: Observable<FeedItem>
        get() = onItemClickSubject

    val removedItems: Observable<FeedItem>
        get() = onItemRemoveSubject

    /**
     * The width and height are -1 when no size has been calculated yet. changeWidth is false for
     * episode cells, so those keep their own width.
     */
    class ViewHolder(rootView: View, imageWidth: Int, imageHeight: Int, cellHeight: Int, changeWidth: Boolean) :
        RecyclerView.ViewHolder(rootView) {
        var txtTitle: TextView?
        var txtSubtitle: TextView?
        var mImageView: ImageView?
        var timerDisposable: Disposable? = null
        var mPlayButton: ImageButton?
        var mProgressBar: ProgressBar?
        private var mImageFrame: ViewGroup
        var btnInfo: ImageButton?
        var btnMore: ImageButton?
        var lblLive: TextView?
        var lblSubtitles: TextView?

        init {
            this.txtTitle = rootView.findViewById(R.id.title)
            this.txtSubtitle = rootView.findViewById(R.id.txt_subtitle)
            this.mImageView = rootView.findViewById(R.id.image_view)
            this.mPlayButton = rootView.findViewById(R.id.play_button)
            this.mProgressBar = rootView.findViewById(R.id.progress_bar)
            this.mImageFrame = rootView.findViewById(R.id.image_frame)!!
            this.btnInfo = rootView.findViewById(R.id.btn_info)
            this.btnMore = rootView.findViewById(R.id.btnMore)
            this.lblLive = rootView.findViewById(R.id.lblLive)
            this.lblSubtitles = rootView.findViewById(R.id.lblSubtitles)

            val layoutParams = rootView.layoutParams as RecyclerView.LayoutParams
            layoutParams.height = cellHeight
            if (imageWidth != -1 && imageHeight != -1) {
                if (changeWidth) {
                    // The cell width is the image width plus horizontal padding. For example, an
                    // image width of 300 with 8px padding on each side gives a cell width of 316.
                    layoutParams.width = imageWidth + rootView.paddingLeft + rootView.paddingRight
                }
                val frameLayoutParams = mImageFrame.layoutParams
                frameLayoutParams.width = imageWidth
                frameLayoutParams.height = imageHeight
                mImageFrame.layoutParams = frameLayoutParams
            }
            rootView.layoutParams = layoutParams
            // The progress bar's max is 100, so item progress percentages map directly onto it.
            mProgressBar?.max = 100
        }
    }

    class SeasonEpisodeViewHolder(rootView: View) : RecyclerView.ViewHolder((rootView)) {
        var txtTitle: TextView?
        var txtSubtitle: TextView?
        var txtMoreDetails: TextView?
        var btnPlay: ImageButton?
        var btnMoreDetails: ImageButton?
        var txtExpiry: TextView?

        init {
            this.txtTitle = rootView.findViewById(R.id.title)
            this.txtSubtitle = rootView.findViewById(R.id.txt_subtitle)
            this.txtMoreDetails = rootView.findViewById(R.id.txt_moredetails)
            this.btnPlay = rootView.findViewById(R.id.play_button)
            this.btnMoreDetails = rootView.findViewById(R.id.btn_moredetails)
            this.txtExpiry = rootView.findViewById(R.id.txt_expiry)
        }
    }

    /**
     * Used for the trailing "more items" cell. It is never bound, because onBindViewHolder returns
     * early for that position.
     */
    class ProgressViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private var mProgressBar: ProgressBar?

        init {
            this.mProgressBar = rootView.findViewById(R.id.progress_bar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is itself a layout resource id from getItemViewType, so it can be inflated
        // directly.
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Stored so that ClickHandler can read the selected subtitle. Until the first holder is
        // created it is null, and analytics then report "off".
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(parent.context)

        return when (viewType) {
            R.layout.row_season_episode -> SeasonEpisodeViewHolder(v)
            // In a grid the loading cell spans the width. In a horizontal row it fills the height
            // instead.
            R.layout.cell_progress -> {
                val holder = ProgressViewHolder(v)
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                if (mRowType == "grid") {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                holder.itemView.layoutParams = layoutParams
                holder
            }
            else -> {
                val isEpisodeStyle = viewType == R.layout.layout_episode_item
                val cellHeight = if (mRowType == "grid") ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                val holder = ViewHolder(v, mCalculatedImageWidth.toInt(), mCalculatedImageHeight.toInt(), cellHeight, !isEpisodeStyle)
                if (mRowType == "grid") {
                    // In grids, episode cells get 10 and other cells 30 as bottom padding,
                    // converted through Helper.convertDpToPixel.
                    val padding = if (isEpisodeStyle) 10f else 30f
                    holder.itemView.setPadding(
                        holder.itemView.paddingLeft,
                        holder.itemView.paddingTop,
                        holder.itemView.paddingRight,
                        Helper.convertDpToPixel(padding).toInt()
                    )
                }
                holder
            }
        }
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val currentFeed = mFeed ?: return
        // Positions at or past the loaded count belong to the trailing progress cell, which has
        // nothing to bind.
        if (position >= currentFeed.numberOfItems) {
            return
        }

        val feedItem = currentFeed.itemListElement?.get(position) ?: return
        val currentRow = row
        val context = vh.itemView.context

        if (vh is ViewHolder) {
            feedItem.let { item ->
                vh.txtTitle?.let {
                    it.text = item.displayTitle
                    val colorRes = if (mDarkMode) android.R.color.white else R.color.sbs_black
                    it.setTextColor(ContextCompat.getColor(context, colorRes))
                }
                vh.txtSubtitle?.let {
                    it.text = item.displaySubtitle?.uppercase(Locale.getDefault())
                    val colorRes = if (mDarkMode) R.color.subtitle_dark else R.color.subtitle_light
                    it.setTextColor(ContextCompat.getColor(context, colorRes))
                }
                // The live label is always hidden here. The subtitles label is then shown only
                // when Localization returns non-empty text.
                vh.lblLive?.visibility = View.GONE

                vh.lblSubtitles?.let { lbl ->
                    if (vh.lblLive?.visibility == View.GONE) {
                        val text = Localization.subtitlesLabelText(item, currentRow?.name ?: "")
                        if (text.isNotEmpty()) {
                            lbl.text = text
                            lbl.visibility = View.VISIBLE
                        } else {
                            lbl.visibility = View.GONE
                        }
                    }
                }

                // The thumbnail key depends on the smallest screen dimension, the row type, the
                // row's item type and this item's own type. Missing values become empty strings.
                val thumbnailKey = ThumbnailHelper.getThumbnailKey(Helper.getSmallestDp(context), mRowType ?: "", mItemType ?: "", item.type ?: "")
                val thumbnailUrl = item.getThumbnailUrlWithKey(thumbnailKey)

                if (!thumbnailUrl.isNullOrEmpty()) {
                    val placeholder = if (mDarkMode) R.color.placeholder_dark else R.color.placeholder_light
                    vh.mImageView?.let {
                        Glide.with(it.context).load(thumbnailUrl).placeholder(placeholder).into(it)
                    }
                } else {
                    // With no URL, the holder's image is cleared so that a recycled cell does not
                    // keep showing a previous item's picture.
                    vh.mImageView?.let { Glide.with(it.context).clear(it) }
                }

                // ClickHandler has no abstract members, so it is created as an anonymous object.
                // The same instance serves both the cell and the play button.
                val clickHandler = object : ClickHandler(context, item, position) {}
                val longClickHandler = LongClickHandler(context, item)

                vh.itemView.setOnClickListener(clickHandler)
                vh.itemView.setOnLongClickListener(longClickHandler)

                vh.btnMore?.let { btnMore ->
                    val moreListener = PopupMenuListener(context, item)
                    // The more button appears only in the Continue Watching row, where the popup
                    // offers removal.
                    btnMore.visibility = if (isContinueWatching) View.VISIBLE else View.GONE
                    btnMore.setOnClickListener {
                        moreListener.showPopupMenu(it)
                    }
                }

                // The play button shows only when the row's decoration explicitly sets
                // isPlayButton to true. A missing decoration or flag hides it.
                val rowAllowsPlay = currentRow?.decoration?.isPlayButton?.let { if (it) View.VISIBLE else View.GONE } ?: View.GONE
                // Live streams never show a progress bar, even when they carry progress.
                val showProgressBar = if (item.progress != null && !item.isLiveStream) View.VISIBLE else View.GONE

                vh.mPlayButton?.let {
                    it.visibility = rowAllowsPlay
                    it.setOnClickListener(clickHandler)
                    it.setOnLongClickListener(longClickHandler)
                }

                vh.mProgressBar?.let {
                    it.visibility = showProgressBar
                    item.progress?.let { p ->
                        var percent = p.percent
                        // Progress below 3 is raised to 3 out of 100, so an item with 1% progress
                        // draws a 3% bar.
                        if (percent < 3) percent = 3
                        Logger.d("setProgress: $percent")
                        it.progress = percent
                    }
                }

                // The info button goes through the same click path, but first marks the item with
                // isOverridePlay, so subscribers to tappedItems can tell it apart from a play tap.
                vh.btnInfo?.setOnClickListener(object : ClickHandler(context, item, position) {
                    override fun click() { feedItem.isOverridePlay = true }
                })
            }
        }
        else if (vh is SeasonEpisodeViewHolder) {
            feedItem.let { item ->
                vh.txtTitle?.text = item.displaySeasonTitle
                vh.txtSubtitle?.text = Helper.getDisplayDuration(context, item.duration)
                // When HTML is present it is rendered with Html.fromHtml; otherwise the plain
                // short description is used.
                vh.txtMoreDetails?.text = item.shortDescriptionHtml?.let { Html.fromHtml(it) } ?: item.shortDescription
                // Cleared first so that a recycled row does not keep the previous item's expiry
                // when this item has none.
                vh.txtExpiry?.text = ""

                FormattingHelper.getExpiresText(context, item, false)?.let { expiry ->
                    vh.txtExpiry?.text = expiry.uppercase(Locale.getDefault())
                }

                val playResId = if (item.isWatched) R.drawable.watched_tick else R.drawable.play_small
                vh.btnPlay?.setImageDrawable(ContextCompat.getDrawable(context, playResId))

                vh.btnPlay?.setOnClickListener(object : ClickHandler(context, item, position) {})

                // Toggles the description between visible and gone on each tap, starting from the
                // layout's initial visibility.
                vh.btnMoreDetails?.setOnClickListener {
                    val currentlyVisible = vh.txtMoreDetails?.visibility == View.VISIBLE
                    vh.txtMoreDetails?.visibility = if (currentlyVisible) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder) {
            // Disposes any timer subscription the holder carries before it is reused for another
            // item.
            RxHelper.unsubscribeIfNeeded(holder.timerDisposable)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the loaded items is the extra cell that getItemCount adds while
        // more items remain.
        if (mFeed != null && position == mFeed?.numberOfItems) {
            return R.layout.cell_progress
        }
        return when (mItemType) {
            "movie" -> R.layout.layout_movie_item
            "episode" -> if (mRowType == "list") R.layout.row_season_episode else R.layout.layout_episode_item
            "title-under", "series-title-under" -> R.layout.layout_title_under_item
            "collection" -> R.layout.layout_collection_item
            "genre", "channel" -> R.layout.layout_genre_item
            else -> {
                // Unknown item types are logged and fall back to the title-under layout rather
                // than failing.
                Logger.e("Unknown item type: $mItemType")
                R.layout.layout_title_under_item
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The emitted value is not used. Each emission re-reads the ProgressManager's progressList
        // through mergeWithProgressResults and redraws the whole list on the main thread.
        mProgressDisposable = mProgressManager?.progress
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext({ progressResponse ->
                mFeed?.let {
                    mFeed = mergeWithProgressResults(it)
                    notifyDataSetChanged()
                }
            })
            ?.subscribe()
    }

    /**
     * Disposes both subscriptions made while the adapter was attached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RxHelper.unsubscribeIfNeeded(loadingSubscription)
        RxHelper.unsubscribeIfNeeded(mProgressDisposable)
    }

    override fun getItemCount(): Int {
        // One extra cell is added while the feed is only partly loaded. For example, 20 loaded of
        // 45 gives 21 cells, and 45 of 45 gives 45.
        return if (mFeed == null) 0 else if (mFeed!!.numberOfItems < (mFeed!!.totalNumberOfItems)) mFeed!!.numberOfItems + 1 else mFeed!!.numberOfItems
    }

    /**
     * Tap path shared by cells, play buttons and the info button. The click() hook runs first,
     * then optional analytics, then the item is tagged with the row name and emitted on
     * tappedItems.
     */
    abstract inner class ClickHandler(
        var context: Context, var feedItem: FeedItem, var position: Int?
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            click()

            if (isContinueWatching) {
                val selectedSubtitle = sharedPreferences?.let { PreferencesHelper.getSelectedSubtitle(it) }

                // Track analytics event
                val castSession =
                    CastContext.getSharedInstance(context)?.sessionManager?.currentCastSession
                // Casting counts only when a cast session exists and is connected. A missing
                // CastContext or session means not casting.
                val isCasting = castSession != null && castSession.isConnected

                AnalyticsManager.trackEvent(
                    Event.ContinueWatchingType.SELECT,
                    feedItem.toVideoAnalyticsData(isCasting, selectedSubtitle ?: "off")
                )
            }

            feedItem.rowName = row?.name
            onItemClickSubject.onNext(feedItem)
        }

        /**
         * Runs before anything else in onClick, letting a subclass change the item before it is
         * emitted.
         */
        open fun click() {}
    }

    private inner class LongClickHandler(var context: Context, var item: FeedItem) :
        View.OnLongClickListener {
        private val popupListener = PopupMenuListener(context, item)

        /**
         * Returning true consumes the long press only in Continue Watching. Elsewhere false lets
         * the view handle the press normally.
         */
        override fun onLongClick(v: View): Boolean {
            if (this@RowRecyclerAdapter.isContinueWatching) {
                popupListener.showPopupMenu(v)
                return true
            }
            return false
        }
    }

    inner class PopupMenuListener(var context: Context, var feedItem: FeedItem) :
        PopupMenu.OnMenuItemClickListener {
        /**
         * The "remove" entry only emits the item on removedItems and does not change the adapter's
         * data. Returning false leaves the event unconsumed.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (item.itemId == R.id.remove) {
                onItemRemoveSubject.onNext(feedItem)
            }
            return false
        }

        fun showPopupMenu(view: View) {
            // The menu is anchored to the tapped view and aligned to its end edge.
            val popupMenu = PopupMenu(view.context, view, Gravity.END)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.feed_item, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(this)

            popupMenu.show()
        }
    }

    /**
     * The order matters. State is replaced and pending work is stopped before the first fetch, so
     * a late result for the previous row cannot overwrite the new one.
     */
    fun setup(row: Row, rowType: String, itemType: String) {
        this.row = row
        mRowType = rowType
        mItemType = itemType
        mFeed = null

        RxHelper.unsubscribeIfNeeded(loadingSubscription)
        // Cancels running loadFeed coroutines. Their isActive checks then skip delivering results.
        coroutineContext.cancelChildren()
        if (this.row?.feedUrl != null) {
            // The first chunk requests items 1 to MAX_LOAD. The redraw right after shows an empty
            // list until the fetch finishes, because mFeed is null.
            loadFeed(1, MAX_LOAD, null)
            notifyDataSetChanged()
        }
    }

    var calculatedImageHeight: Float
        get() = mCalculatedImageHeight
        set(calculatedImageHeight) {
            mCalculatedImageHeight = calculatedImageHeight
        }

    var calculatedImageWidth: Float
        get() = mCalculatedImageWidth
        set(calculatedImageWidth) {
            mCalculatedImageWidth = calculatedImageWidth
        }

    /**
     * If existingFeed is null, the fetched feed replaces the current one. Otherwise its items are
     * appended to existingFeed's items.
     */
    private fun loadFeed(startIndex: Int, endIndex: Int, existingFeed: Feed?) {
        // The listener is notified before the row and URL checks, so it may get onFeedLoad without
        // a later success or error call.
        mListener?.onFeedLoad()

        val currentRow = row ?: return
        if (currentRow.feedUrl == null) return

        setLoading(true)

        // The range form is used only with lazy loading and a positive endIndex. Otherwise the
        // full feed URL is fetched, and a null URL becomes an empty string.
        val feedUrl = if (endIndex < 1 || !mLazyLoad) {
            currentRow.feedUrl
        } else {
            currentRow.getFeedUrlWithRange(startIndex, endIndex)
        } ?: ""


        launch(Dispatchers.IO) {
            // runCatching turns any exception from the client into the onFailure branch instead of
            // crashing the coroutine.
            runCatching { mApiClient.getFeedItemAsync(feedUrl) }
                .onSuccess { feed ->
                    if (!isActive) return@launch

                    // Adapter state and notifications are touched only on the main dispatcher.
                    launch(Dispatchers.Main) {
                        if (existingFeed == null) {
                            setFeed(feed)
                        }
                        else {
                            val mergedItems = ArrayList<FeedItem>().apply {
                                addAll(existingFeed.itemListElement)
                                addAll(feed.itemListElement)
                            }

                            // The merged feed takes its metadata and total from the latest
                            // response, and its count from the combined list. For example, 20
                            // existing items plus 20 new ones give numberOfItems 40.
                            val newFeed = Feed().apply {
                                name = feed.name
                                itemListElement = mergedItems
                                numberOfItems = mergedItems.size
                                totalNumberOfItems = feed.totalNumberOfItems
                                type = feed.type
                                thumbnails = feed.thumbnails
                            }
                            setFeed(newFeed)
                        }
                        // Cleared only after setFeed, so loadNextChunk cannot start a new request
                        // before the merged count is stored.
                        setLoading(false)
                    }
                }
                .onFailure { throwable ->
                    if (isActive) {
                        launch(Dispatchers.Main) {
                            Logger.e("Could not load feed for row ${row?.name} ${row?.feedUrl}. ${throwable.message}")
                            mListener?.onFeedLoadError(throwable)
                            setLoading(false)
                        }
                    }
                }
        }
    }

    /**
     * Loads only when lazy loading is on, no fetch is running and a feed exists.
     */
    fun loadNextChunk() {
        if (mLoading || !mLazyLoad) return
        val currentFeed = mFeed ?: return

        val currentCount = currentFeed.numberOfItems
        var endIndex = currentCount + MAX_LOAD

        // The end index is capped at the server total. For example, with 40 loaded of 45, the end
        // index 60 becomes 45 and items 41 to 45 are requested.
        if (endIndex >= currentFeed.totalNumberOfItems) {
            endIndex = currentFeed.totalNumberOfItems
        }

        // Stops at 350 items. For example, with 340 loaded of 1000, the end index is 360, so no
        // further chunk is fetched.
        if (endIndex > 350) {
            Logger.d("Bailing, too many items in feed to safely load")
            return
        }

        // Nothing is fetched when everything is already loaded. The start index is one past the
        // count, matching the first load's range of 1 to MAX_LOAD.
        if (endIndex > currentCount) {
            loadFeed(currentCount + 1, endIndex, mFeed)
        }
    }

    /**
     * Mutates the feed's items in place and returns the same feed. Items without an entry in
     * progressList, matched by baseId, keep any progress they already had.
     */
    private fun mergeWithProgressResults(feed: Feed): Feed {
        val pm = mProgressManager ?: return feed
        val itemList = feed.itemListElement
        val progressList = pm.progressList

        itemList?.forEach { item ->
            progressList[item.baseId]?.let { progress ->
                item.progress = progress
            }
        }
        return feed
    }

    /**
     * Updates the flag that gates loadNextChunk and publishes the new state on loadingObservable.
     */
    internal fun setLoading(loading: Boolean) {
        mLoading = loading
        mLoadingSubject.onNext(loading)
    }

    fun setListener(listener: RowRecyclerAdapterCallbacks) {
        mListener = listener
    }

    companion object{
        /**
         * Chunk size for lazy loading, used both for the first request and as the step in
         * loadNextChunk.
         */
        private const val MAX_LOAD = 20
    }
}
