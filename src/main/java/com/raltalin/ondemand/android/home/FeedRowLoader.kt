/*
 * Fetches a row's feed and fills a hero carousel with one inflated page per feed item. load runs
 * the fetch in the caller's coroutine, then switches to the main dispatcher to give the holder's
 * carousel a ViewListener and a page count, or hides the carousel if the fetch failed. Each
 * live-stream page refreshes its badge only while attached to a window, keeping its subscription
 * in a local field and also in the holder's timerDisposables. A click on a page sends the item's
 * video, or else its program, to the adapter's onItemClickSubject.
 */
package com.raltalin.ondemand.android.home

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.api.models.Feed
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.Offer
import com.raltalin.ondemand.api.models.Row
import com.raltalin.ondemand.common.util.Logger
import com.synnapps.carouselview.ViewListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class FeedRowLoader(private val adapter: FeedFragmentRecyclerViewAdapter, val inRow: Row, val vh: RecyclerView.ViewHolder, ) {
    suspend fun load(scope: CoroutineScope){
        // runCatching turns any exception from the fetch into a failed result instead of letting
        // it escape load; a null feedUrl is passed as an empty string.
        val result = runCatching<Feed> { adapter.mApiClient.getFeedItemAsync(inRow.feedUrl ?: "") }
        if(result.isSuccess){
            val feed = result.getOrThrow()
            // If the scope was cancelled while the fetch ran, return without touching any views.
            if(!scope.isActive){
                return
            }
            // View changes must run on the main thread; the holder is assumed to be a
            // HeroViewHolder, and any other type makes the cast throw.
            scope.launch(Dispatchers.Main){
                (vh as FeedFragmentRecyclerViewAdapter.HeroViewHolder).mCarouselView?.visibility = View.VISIBLE
                val context = vh.itemView.context
                val inflater = LayoutInflater.from(context)
                val listener = object: ViewListener{
                    override fun setViewForPosition(position: Int): View {
                        // The carousel's position indexes itemListElement directly, so the
                        // pageCount set below must not exceed the list size or this lookup throws.
                        val item: FeedItem = feed.itemListElement[position]
                        val theView = inflater.inflate(R.layout.layout_hero_item, null)
                        val txtTitle: TextView = theView.findViewById(R.id.txt_title)!!
                        val txtSubtitle: TextView = theView.findViewById(R.id.txt_subtitle)!!
                        val imageView: ImageView = theView.findViewById(R.id.imageView)!!
                        val lblLive: TextView = theView.findViewById(R.id.lblLive)!!
                        txtTitle.text = item.name
                        txtSubtitle.text = item.caption.uppercase(Locale.getDefault())
                        // Glide loads only when the thumbnail URL is present and non-empty;
                        // otherwise the image view keeps what the layout gives it.
                        if(item.thumbnailUrl != null && item.thumbnailUrl!!.isNotEmpty()){
                            Glide.with(imageView.context).load(item.thumbnailUrl).into(imageView)
                        }
                        if(item.isLiveStream){
                            lblLive.visibility = View.VISIBLE
                            // Tying the timer to attachment stops updates while the page is off
                            // the window; each new attach starts a fresh subscription.
                            theView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
                                var liveDisposable: Disposable? = null
                                override fun onViewAttachedToWindow(v: View) {
                                    // Update the live badge right away, then every 10 seconds
                                    val disposable = Observable.just(1L).mergeWith(Observable.timer(10, TimeUnit.SECONDS).repeat()).observeOn(AndroidSchedulers.mainThread()).subscribe{
                                        // Example: attached at t=0, the badge is recomputed at 0,
                                        // 10, 20 seconds and onward, since just(1L) emits at once
                                        // and the repeated timer emits every 10 seconds.
                                        val badge = Offer.getFormattedLiveBadge(context, item.video.offer)
                                        lblLive.setBackgroundResource(badge.colorRes)
                                        lblLive.text = badge.text
                                    }
                                    // Stored here so detach can cancel this page's timer; it is
                                    // also added to the holder's timerDisposables when that
                                    // container is non-null.
                                    liveDisposable = disposable
                                    (vh as FeedFragmentRecyclerViewAdapter.HeroViewHolder).timerDisposables?.add(disposable)
                                }
                                // Disposing and clearing the field stops ticks from reaching
                                // lblLive after the page leaves the window, and makes a repeated
                                // detach harmless.
                                override fun onViewDetachedFromWindow(v: View) {
                                    liveDisposable?.dispose()
                                    liveDisposable = null
                                }
                            })
                        } else {
                            lblLive.visibility = View.GONE
                        }
                        theView.setOnClickListener {
                            // video takes precedence over program; an item with neither makes the
                            // click do nothing.
                            if(item.video != null){
                                adapter.onItemClickSubject.onNext(item.video!!)
                            } else {
                                if(item.program != null){
                                    adapter.onItemClickSubject.onNext(item.program!!)
                                }
                            }
                        }
                        return  theView
                    }
                }
                (vh as FeedFragmentRecyclerViewAdapter.HeroViewHolder).mCarouselView?.setViewListener(listener)
                (vh as FeedFragmentRecyclerViewAdapter.HeroViewHolder).mCarouselView?.pageCount = feed.numberOfItems
            }
        }
        // A failed fetch in a still-active scope logs the error and hides the carousel, so the row
        // shows no empty pages.
        if(result.isFailure && scope.isActive){
            scope.launch(Dispatchers.Main){
                Logger.e("Couldn't load carousel feed")
                (vh as FeedFragmentRecyclerViewAdapter.HeroViewHolder).mCarouselView?.visibility = View.GONE
            }
        }
    }

}
