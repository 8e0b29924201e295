/*
 * Looks up a detail row's views by id once, when the holder is built, and can wire its nested list
 * for paging. Only when an adapter is passed and the layout has the list view are the adapter and
 * layout manager stored and attached. A scroll listener is then added that asks the adapter for
 * its next chunk near the end.
 */
package com.raltalin.ondemand.android.detail_view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.home.RowRecyclerAdapter

/**
 * View holder for a series detail row.
 * Binds the row's controls and, when an adapter is given, sets up the
 * nested horizontal list with paging on scroll.
 */

class SeriesDetailViewHolder(itemView: View, adapter: RowRecyclerAdapter?, layoutManager: RecyclerView.LayoutManager?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view field stays null if the inflated layout has no view with that id.
     */
    var txtTitle: TextView? = null
    var txtRowTitle: TextView? = null
    var txtSubtitle: TextView? = null
    var txtDescription: TextView? = null
    var imgThumbnail: ImageView? = null
    var mSpinner: Spinner? = null
    var mDivider: View? = null
    var mBottomDivider: View? = null
    var btnPlay: ImageButton? = null
    var btnMoreDetails: ImageButton? = null
    var mRecyclerView: RecyclerView? = null
    var mAdapter: RowRecyclerAdapter? = null
    var mLayoutManager: RecyclerView.LayoutManager? = null
    init {
        txtTitle = itemView.findViewById(R.id.txt_title)
        txtRowTitle = itemView.findViewById(R.id.txt_row_title)
        txtSubtitle = itemView.findViewById(R.id.txt_subtitle)
        txtDescription = itemView.findViewById(R.id.txt_description)
        imgThumbnail = itemView.findViewById(R.id.img_thumbnail)
        mSpinner = itemView.findViewById(R.id.spinner)
        mDivider = itemView.findViewById(R.id.divider)
        mBottomDivider = itemView.findViewById(R.id.bottom_divider)
        btnPlay = itemView.findViewById(R.id.btn_play)
        btnMoreDetails = itemView.findViewById(R.id.btn_moredetails)

        // This id comes from the api module's R class, unlike the ids above.
        mRecyclerView = itemView.findViewById(com.raltalin.ondemand.api.R.id.recycler_view)
        if (adapter != null && mRecyclerView != null) {
            mAdapter = adapter
            // The layout manager may be null here; paging then never triggers, as null is not a
            // LinearLayoutManager.
            mLayoutManager = layoutManager

            mRecyclerView!!.layoutManager = layoutManager
            mRecyclerView!!.adapter = adapter

            mRecyclerView!!.setHasFixedSize(false)
            mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dx > 0 && mLayoutManager is LinearLayoutManager) {
                        val pastVisibleItems = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // With 20 items, loading starts when the last visible position reaches 15;
                        // with five or fewer items the threshold is zero or below, so any
                        // rightward scroll loads.
                        val totalItemCount = mAdapter?.itemCount ?: 0
                        // Load more once scrolled to within five items of the end
                        if (pastVisibleItems >= totalItemCount - 5) {
                            // Runs on every qualifying scroll event, so this may call
                            // loadNextChunk many times near the end.
                            mAdapter?.loadNextChunk()
                        }
                    }
                }
            })
        }

    }
}
