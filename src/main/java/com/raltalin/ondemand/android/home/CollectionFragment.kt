/*
 * Fetches one collection by its slug and shows its feed as a grid of title-under tiles. onAttach
 * injects the API client and progress manager from the application's Dagger component.
 * onViewCreated builds the lookup URL from the configuration and subscribes on the IO scheduler,
 * with the result and any error handed to the two consumers on the main thread. updateContent and
 * trackPage both read mFeedItem and do nothing while it is null; updateContent also builds the
 * grid and routes taps. Every subscription goes into one CompositeDisposable, which is cleared
 * when the view is destroyed.
 */
package com.raltalin.ondemand.android.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.util.loadNewPlayerForFeedItem
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.PageReferrer
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.configuration.ThumbnailHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

/**
 * A collection looked up by its slug, shown as a grid of its feed.
 */
class CollectionFragment : Fragment(R.layout.fragment_collection) {

    @Inject
    lateinit var mApiClient: SBSApiClient
    @Inject
    lateinit var mProgressManager: ProgressManager

    var mFeedItem: FeedItem? = null
    private val mSubscriptions = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as SBSApplication).netComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The configured lookupCollection URL holds a [COLLECTIONSLUG] placeholder for the slug.
        val slug = requireArguments().getString(ARG_SLUG) ?: ""
        // With no configuration, or an entry that is not a String, the template is empty and so is
        // the URL. Example: slug docs gives the configured URL with [COLLECTIONSLUG] replaced by
        // docs.
        val url = (ConfigurationManager.getConfiguration()?.feeds?.get("lookupCollection") as? String ?: "")
            .replace("[COLLECTIONSLUG]", slug)
        mSubscriptions.add(mApiClient.lookupCollection(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CollectionLoadConsumer(this), CollectionErrorConsumer(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the lookup and tap subscriptions but leaves the container usable, so a
        // recreated view can add to it again.
        mSubscriptions.clear()
    }

    fun updateContent() {
        val collection = mFeedItem ?: return
        val view = view ?: return
        // The title is the name in upper case for the default locale; for example, Best Docs
        // becomes BEST DOCS.
        view.findViewById<TextView>(R.id.txt_title)!!.text = collection.name.uppercase(Locale.getDefault())

        // The collection is shown through a Row made here from its name and feed URL, which the
        // adapter then receives.
        val row = Row().apply {
            name = collection.name
            feedUrl = collection.feedUrl
        }
        val adapter = RowRecyclerAdapter(row, mApiClient, mProgressManager, true, true)
        val dimens = ThumbnailHelper.getImageDimensions(view.context, R.dimen.episode_grid_span, 20f, 10f, 16f / 9f)
        adapter.calculatedImageWidth = dimens.width
        adapter.calculatedImageHeight = dimens.height
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = GridLayoutManager(view.context, resources.getInteger(R.integer.grid_span_titleunder))
        recyclerView.adapter = adapter
        adapter.setup(row, "grid", "title-under")

        // A live stream opens the holder screen. An item that goes straight to the player plays,
        // unless it overrides play. Those items, and everything else, open their detail screen
        // with the collection name passed along.
        mSubscriptions.add(adapter.tappedItems.subscribe { item ->
            when {
                item.isLiveStream -> startActivity(LiveStreamHolderActivity.newIntent(requireContext(), item))
                item.shouldGoStraightToVideoPlayer() && !item.shouldOverridePlay() -> loadNewPlayerForFeedItem(item)
                else -> startActivity(DetailActivity.newIntent(requireContext(), item, collection.name))
            }
        })
    }

    fun trackPage() {
        val collection = mFeedItem ?: return
        // The page name is collection/ followed by the name, for example collection/Best Docs. The
        // last field of the PageReferrer is left empty.
        AnalyticsManager.trackPage("collection/${collection.name}", Event.NavigationType.ITEM_CLICKED,
            PageReferrer(collection.rowName, null, collection.type, collection.name, ""))
    }

    companion object {
        private const val ARG_SLUG = "slug"

        fun newInstance(slug: String) = CollectionFragment().apply {
            arguments = Bundle().apply { putString(ARG_SLUG, slug) }
        }
    }
}
