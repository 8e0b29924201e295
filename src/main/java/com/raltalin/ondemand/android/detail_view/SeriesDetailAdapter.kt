/*
 * Shows a series detail screen as a vertical list of rows and picks one of three layouts for each
 * row from its data: a catch-up card for rows with inline data, a season list with a spinner for
 * rows with feeds, and a horizontal carousel for all other rows. getItemViewType returns the
 * layout resource id itself, so onCreateViewHolder can inflate it directly and attach a nested
 * RowRecyclerAdapter for the season and carousel kinds. Taps in the nested lists and on the
 * catch-up play button are pushed onto subjects, which callers read through the three getters.
 * mSeasonNumber and mEpisodeNumber hold a requested season and episode, and both are set to null
 * once the matching episode row is opened.
 */
package com.raltalin.ondemand.android.detail_view

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.home.ProgressManager
import com.raltalin.ondemand.android.home.RowRecyclerAdapter
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ThumbnailHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale

/**
 * A null season number starts the spinner at its first entry. A null episode number turns off the
 * automatic opening of an episode row.
 */
class SeriesDetailAdapter(
        private val mApiClient: SBSApiClient,
        private val mRows: List<Row>,
        private val mProgressManager: ProgressManager,
        internal var mSeasonNumber: Int?,
    internal var mEpisodeNumber: Int?) : RecyclerView.Adapter<SeriesDetailViewHolder>() {

    /**
     * PublishSubjects do not replay events, so a subscriber only sees taps made after it
     * subscribes.
     */
    private val onItemClickSubject = PublishSubject.create<FeedItem>()
    private val onPlaySubject = PublishSubject.create<FeedItem>()
    /**
     * Emits the y position, in pixels within the nested list, of the episode row that was opened
     * automatically.
     */
    internal val onEpisodeFoundInList = PublishSubject.create<Int>()
    /**
     * Holds at most one loading subscription per season holder. A new spinner selection disposes
     * the old subscription before it subscribes again, so a load finishing for an earlier season
     * cannot start the episode jump.
     */
    private val mEpisodeSubscriptions = HashMap<SeriesDetailViewHolder, Disposable>()

    fun getShowItemEvents() : Observable<FeedItem> {
        return this.onItemClickSubject
    }

    fun getPlayEvents() : Observable<FeedItem> {
        return this.onPlaySubject
    }

    fun getEpisodeFoundInList() : Observable<Int> {
        return this.onEpisodeFoundInList
    }


    companion object {
        /**
         * These paddings are passed with the aspect ratio to ThumbnailHelper to size carousel
         * images.
         */
        private val EDGE_PADDING = 20F
        private val ITEM_PADDING = 10F
    }

    /**
     * viewType is a layout resource id from getItemViewType, so it is inflated unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        val viewHolder: SeriesDetailViewHolder
        when (viewType) {
            R.layout.row_season -> {
                // The season list is vertical, and a tap on one of its episodes becomes a play
                // event rather than an item click.
                val adapter = RowRecyclerAdapter(null, mApiClient, mProgressManager, true, false)
                val manager = LinearLayoutManager(parent.context)
                manager.orientation = RecyclerView.VERTICAL
                viewHolder = SeriesDetailViewHolder(view, adapter, manager)

                adapter.tappedItems.doOnNext {
                    this.onPlaySubject.onNext(it)
                }.subscribe()

                adapter.setListener(object : RowRecyclerAdapter.RowRecyclerAdapterCallbacks{
                    override fun onFeedLoad() {

                    }

                    override fun onFeedLoadSuccess(itemCount: Int) {
                    }

                    override fun onFeedLoadError(t: Throwable) {

                    }
                })
            }

            R.layout.layout_feed_fragment_row -> {
                val adapter = RowRecyclerAdapter(null, mApiClient, mProgressManager, true, true)
                val manager = LinearLayoutManager(parent.context)
                manager.orientation = RecyclerView.HORIZONTAL
                viewHolder = SeriesDetailViewHolder(view, adapter, manager)

                // A tap in the carousel is republished as an item-click event.
                adapter.tappedItems.doOnNext {
                    this.onItemClickSubject.onNext(it)
                }.subscribe()
            }

            else -> {
                // Catch-up rows have no nested list, so the holder gets no adapter or layout
                // manager.
                viewHolder = SeriesDetailViewHolder(view, null, null)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: SeriesDetailViewHolder, position: Int) {
        val row = mRows[position]

        val itemViewType = getItemViewType(position)

        val context = holder.itemView.context

        val primaryColor = ContextCompat.getColor(context, R.color.white)

        // A recycled holder may have been hidden by a failed earlier bind, so every bind makes it
        // visible again first.
        holder.itemView.visibility = View.VISIBLE

        when (itemViewType) {
            // Only NullPointerException is caught here, and it hides the whole row. Other
            // exceptions are not caught.
            R.layout.row_season -> try {
                if (row.feeds.isNotEmpty()) {
                    val mainRow = row.feeds[0]
                    val adapter = holder.mAdapter
                    // The first feed is shown before any spinner selection is made. A missing row
                    // or item type is passed as an empty string.
                    adapter?.setup(mainRow, mainRow.layout?.rowType?:"", mainRow.layout?.itemType?:"")

                    // Uses a different spinner row layout when there is only one season. The
                    // spinner is also disabled in that case further down.
                    val spinnerRowId = if (row.feeds.size > 1) R.layout.season_spinner_row else R.layout.season_spinner_row_single
                    val spinnerAdapter = SpinnerAdapter(context, spinnerRowId, row.feeds)
                    holder.mSpinner?.adapter = spinnerAdapter as android.widget.SpinnerAdapter?

                    if(mSeasonNumber != null)
                    {
                        // Scans every feed and keeps the last one whose seasonNumber matches,
                        // falling back to index 0 when none match. Example: mSeasonNumber 2 with
                        // feeds whose seasons are "1", 2.0 and "3" gives index 1.
                        var desiredIndex = 0
                        for((index, item) in row.feeds.withIndex())
                        {
                            // Metadata values may arrive as a String or a Double, and both are
                            // converted. A value of any other type is ignored.
                            if(!item.metadata.isEmpty() && item.metadata["seasonNumber"] != null)
                            {
                                try {
                                    val seasonNo = item.metadata["seasonNumber"]
                                    if(seasonNo is String)
                                    {
                                        // A non-numeric string throws NumberFormatException. It is
                                        // logged below and that feed is skipped.
                                        val value = seasonNo.toInt()
                                        if(mSeasonNumber != null && value == mSeasonNumber)
                                        {
                                            desiredIndex = index
                                        }
                                    }
                                    else if(seasonNo is Double)
                                    {
                                        // toInt truncates, so a seasonNumber of 2.9 would match
                                        // season 2.
                                        val value = seasonNo.toInt()
                                        if(mSeasonNumber != null && value == mSeasonNumber)
                                        {
                                            desiredIndex = index
                                        }
                                    }

                                }
                                catch (ex: Exception)
                                {
                                    Logger.e(ex.localizedMessage?:"", ex)
                                }
                            }
                        }
                        holder.mSpinner?.setSelection(desiredIndex)
                    }
                    else
                    {
                        holder.mSpinner?.setSelection(0)
                    }
                    holder.mSpinner?.isEnabled = row.feeds.size > 1

                    // Each selection loads the chosen season into the nested list. While an
                    // episode is still requested, it waits for the loading observable to emit
                    // false and then finds that episode.
                    holder.mSpinner?.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: android.widget.AdapterView<*>, view: View?, which: Int, id: Long) {
                            val feedRow = row.feeds[which]
                            val adpt = holder.mAdapter
                            adpt?.setup(feedRow, feedRow.layout?.rowType?:"", feedRow.layout?.itemType?:"")
                            // Drops the previous season's loading subscription so only the current
                            // selection can trigger the jump.
                            mEpisodeSubscriptions.remove(holder)?.dispose()
                            mEpisodeNumber?.let {
                                // If the nested adapter or its loadingObservable is null, nothing
                                // is subscribed and nothing is stored.
                                holder.mAdapter?.loadingObservable?.doOnNext { t: Boolean? ->
                                    if(!t!!)
                                    {
                                        val feed = holder.mAdapter?.feed
                                        if(mEpisodeNumber != null && mSeasonNumber != null)
                                        {
                                            // Keeps the last item whose episodeNumber matches,
                                            // otherwise index 0. Example: episodes 1, 2 and 3 with
                                            // episode 3 requested give index 2.
                                            var desiredIndex = 0
                                            if(feed != null && feed?.itemListElement != null) {
                                                for ((index, item) in feed.itemListElement!!.withIndex()) {
                                                    val itemEN = item.episodeNumber
                                                    if (mEpisodeNumber != null && itemEN == mEpisodeNumber) {
                                                        desiredIndex = index
                                                    }
                                                }
                                            }
                                            // Runs 100 ms later on the looper of the current
                                            // thread. getChildAt counts only attached child views,
                                            // so a null result skips the click and leaves both
                                            // requested numbers set.
                                            Handler().postDelayed({
                                                // Once the list has loaded, open the details of the matching episode row.
                                                val openedItem = holder?.mRecyclerView?.getChildAt(desiredIndex)
                                                openedItem?.let {
                                                    val btnDetails = it.findViewById<ImageButton>(R.id.btn_moredetails)
                                                    btnDetails!!.callOnClick()
                                                    // Emits the opened row's offset and then clears both
                                                    // requests, so the automatic opening happens at most
                                                    // once.
                                                    this@SeriesDetailAdapter.onEpisodeFoundInList.onNext(it.y.toInt())
                                                    this@SeriesDetailAdapter.mSeasonNumber = null
                                                    this@SeriesDetailAdapter.mEpisodeNumber = null
                                                }

                                            }, 100)
                                        }
                                    }

                                }?.subscribe()?.let { d -> mEpisodeSubscriptions[holder] = d }
                            }
                        }

                        override fun onNothingSelected(parent: android.widget.AdapterView<*>) {
                        }
                    }

                }

                // The divider colour is set only when the bind reaches this point without a
                // NullPointerException.
                holder.mDivider?.setBackgroundColor(primaryColor)
            }
            catch (e: NullPointerException){
                e.printStackTrace()
                holder.itemView.visibility = View.GONE
                Logger.e("Something in this feed is null when it shouldn't be")
            }

            // Builds a fresh Row that copies only name, feedUrl and layout, so the nested adapter
            // gets none of the original row's feeds or data.
            R.layout.layout_feed_fragment_row -> try {
                val recyclerViewLayoutParams = holder.mRecyclerView?.layoutParams
                val nRow = Row()
                nRow.name = row.name
                nRow.feedUrl = row.feedUrl
                nRow.layout = row.layout

                holder.mAdapter?.setup(nRow, nRow.layout?.rowType?:"", nRow.layout?.itemType?:"")

                // Image size comes from the across-count dimension, both paddings and a fixed
                // width-to-height ratio. The size is stored on the adapter so its items can use
                // it.
                val dims = ThumbnailHelper.getImageDimensions(holder.itemView.context, R.dimen.episode_item_across, EDGE_PADDING, ITEM_PADDING, 1.7777778F)

                holder.mAdapter?.calculatedImageWidth = dims.width
                holder.mAdapter?.calculatedImageHeight = dims.height

                // The list height is the image height plus 62 dp in pixels, truncated to Int.
                // Example: a 300 px image, with 62 dp converting to 124 px, gives 424.
                recyclerViewLayoutParams?.height = (dims.height + Helper.convertDpToPixel(62f)).toInt()

                // A null row name throws here, and the catch below then hides the row.
                holder.txtTitle?.text = row.name!!.uppercase(Locale.getDefault())

                holder.mRecyclerView?.layoutParams = recyclerViewLayoutParams
                holder.txtTitle?.setTextColor(primaryColor)
                holder.mDivider?.setBackgroundColor(primaryColor)
                holder.mBottomDivider?.setBackgroundResource(R.color.faded_divider)
            }
            catch (e: NullPointerException){
                e.printStackTrace()
                holder.itemView.visibility = View.GONE
                Logger.e("Something in this feed is null when it shouldn't be")
            }
            // Only the first entry of row.data is shown. getItemViewType picks this layout only
            // when data is non-empty, so index 0 exists.
            R.layout.row_catchup ->
            {
                try {
                    if(holder.txtRowTitle != null)
                    {
                        holder.txtRowTitle?.text = row.name!!.uppercase(Locale.getDefault())
                    }

                    val firstItem = row.data[0]
                    try {
                        // Any failure while reading the display titles is logged, and the title is
                        // left unchanged.
                        val displayTitles = firstItem.get("displayTitles") as Map<String, String>
                        holder.txtTitle?.text = displayTitles.get("seasonListTitle")
                    }
                    catch (e: Exception) {
                        Logger.e("Error getting episode data", e)
                    }

                    // Duration can arrive as an Int or a Double, and anything else counts as 0.
                    // Example: 1800.0 becomes 1800.
                    val duration = when (firstItem["duration"]) {
                        is Int -> firstItem["duration"] as Int
                        is Double -> (firstItem["duration"] as Double).toInt()
                        else -> 0
                    }
                    holder.txtSubtitle?.text = Helper.getDisplayDuration(context, duration)

                    if(holder.txtDescription != null && firstItem["shortDescription"] != null) {
                        holder.txtDescription?.text = firstItem["shortDescription"] as String?
                    }

                    if(holder.btnMoreDetails != null)
                    {
                        // Each tap switches the description between visible and gone.
                        holder.btnMoreDetails?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                if(holder.txtDescription?.visibility == View.VISIBLE)
                                {
                                    holder.txtDescription?.visibility = View.GONE
                                }
                                else
                                {
                                    holder.txtDescription?.visibility = View.VISIBLE
                                }
                            }

                        })
                    }

                    if(firstItem["thumbnails"] != null && holder.imgThumbnail != null){
                        // The second thumbnail is used, and only when the list has more than one
                        // entry. A missing contentUrl or an empty one skips the image load.
                        val thumbnailList = firstItem["thumbnails"] as List<LinkedTreeMap<String, String?>>?
                        if(thumbnailList?.size!! > 1) {
                            val reasonableThumbnail = thumbnailList?.get(1) as LinkedTreeMap<String, String?>?
                            val thumbnailStringContent = reasonableThumbnail?.get("contentUrl")

                            if(thumbnailStringContent != null && thumbnailStringContent.isNotEmpty()){
                                Glide.with(holder.itemView.context)
                                        .load(thumbnailStringContent)
                                        .into(holder.imgThumbnail!!)
                            }

                        }

                    }

                    // Only the id is copied onto the FeedItem, so play subscribers get an item
                    // with no other fields set.
                    val playButtonClickHackFeedItem = FeedItem()
                    playButtonClickHackFeedItem.id = firstItem["id"] as String?

                    holder.btnPlay?.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View) {
                            onPlaySubject.onNext(playButtonClickHackFeedItem)
                        }

                    })
                }
                catch (e: NullPointerException){
                    e.printStackTrace()
                    holder.itemView.visibility = View.GONE
                    Logger.e("Something in this feed is null when it shouldn't be")
                }
            }
        }
    }

    /**
     * Inline data takes precedence over feeds. The returned layout id doubles as the view type and
     * the layout that onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int {
        val row = mRows[position]
        return if (row.data.isNotEmpty()) {
            R.layout.row_catchup
        } else if (row.feeds.isNotEmpty()) {
            R.layout.row_season
        } else {
            R.layout.layout_feed_fragment_row
        }
    }

    override fun getItemCount(): Int {
        return mRows.size
    }
}
