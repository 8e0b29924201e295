/*
 * Builds one tab of search results from the configuration's Search screen. The tab at the given
 * position supplies the name, the layout and a feed URL with the query put in. onAttach injects
 * the API client, preferences and progress manager. onViewCreated sizes the thumbnails and grid
 * for movie or other tabs, hands a Row to RowRecyclerAdapter and subscribes to its taps. That tap
 * subscription is the only one the fragment holds, and it is disposed with the view.
 */
package com.raltalin.ondemand.android.search

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.home.ProgressManager
import com.raltalin.ondemand.android.home.RowRecyclerAdapter
import com.raltalin.ondemand.android.util.loadNewPlayerForFeedItem
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.common.analytics.Page
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.configuration.ThumbnailHelper

import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * One tab of the search results: the tab's feed for the query, as a grid. A tapped clip or
 * episode plays, a live stream waits for its start, anything else opens its detail.
 */
class SearchFragment : Fragment(R.layout.fragment_search) {

    @Inject
    lateinit var mApiClient: SBSApiClient
    @Inject
    lateinit var mSharedPreferences: SharedPreferences
    @Inject
    lateinit var mProgressManager: ProgressManager

    private var mTappedSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as SBSApplication).netComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val query = requireArguments().getString(ARG_QUERY) ?: ""
        val tabs = ConfigurationManager.getConfiguration()?.contentStructure?.screens?.get("Search")?.tabs
        // With no configuration, no Search screen or a position past the last tab, the view stays
        // as inflated, with no adapter.
        val tab = tabs?.getOrNull(requireArguments().getInt(ARG_POSITION)) ?: return

        // The tab's feed URL holds a [QUERY] placeholder for the encoded query.
        val row = Row().apply {
            name = tab.name
            // Uri.encode escapes spaces and reserved characters before the query replaces [QUERY];
            // for example, a b becomes a%20b. A tab without a feed URL gives the row a null one.
            feedUrl = tab.feedUrl?.replace("[QUERY]", Uri.encode(query))
            layout = tab.layout
        }
        val itemType = tab.layout?.itemType ?: ""
        // Only the item type movie switches to the movie span, the movie grid count and the 27:40
        // ratio. Every other type, an empty one included, uses the episode span and 16:9.
        val movie = itemType == "movie"
        val adapter = RowRecyclerAdapter(row, mApiClient, mProgressManager, true, true)
        val dimens = ThumbnailHelper.getImageDimensions(view.context,
            if (movie) R.dimen.movie_grid_span else R.dimen.episode_grid_span, 20f, 10f, if (movie) 27f / 40f else 16f / 9f)
        adapter.calculatedImageWidth = dimens.width
        adapter.calculatedImageHeight = dimens.height

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = GridLayoutManager(view.context,
            resources.getInteger(if (movie) R.integer.grid_span_movie else R.integer.grid_span_titleunder))
        recyclerView.adapter = adapter
        adapter.setup(row, "grid", itemType)

        // Here an item that goes straight to the player always plays, without the
        // shouldOverridePlay check the collection grid makes. Detail screens get the search result
        // page title.
        mTappedSubscription = adapter.tappedItems.subscribe { item ->
            when {
                item.isLiveStream -> startActivity(LiveStreamHolderActivity.newIntent(requireContext(), item))
                item.shouldGoStraightToVideoPlayer() -> loadNewPlayerForFeedItem(item)
                else -> startActivity(DetailActivity.newIntent(requireContext(), item, Page.SEARCH_RESULT.title))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing ends the tap routing, so taps on a torn-down adapter open nothing.
        mTappedSubscription?.dispose()
    }

    companion object {
        private const val ARG_QUERY = "query"
        private const val ARG_POSITION = "position"

        /**
         * position indexes the Search screen's tabs list from zero.
         */
        fun newInstance(query: String, position: Int) = SearchFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putInt(ARG_POSITION, position)
            }
        }
    }
}
