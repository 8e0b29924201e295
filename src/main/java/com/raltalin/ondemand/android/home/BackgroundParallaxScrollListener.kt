/*
 * Moves the background image up in step with the list. On every scroll callback it reads the
 * RecyclerView's total vertical scroll offset and sets the negative of that value as the image's
 * top margin.
 */
package com.raltalin.ondemand.android.home

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.raltalin.ondemand.android.R

/**
 * On scroll listener to catch when user scrolls so that we can move the parallax image.
 */
class BackgroundParallaxScrollListener(private val fragment: FeedFragment,
                                       private val rootView: View) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val backgroundImageView : ImageView? = rootView.findViewById(R.id.background_image_view)
        val backgroundImageLayoutParams = backgroundImageView!!.layoutParams as FrameLayout.LayoutParams
        // The margin comes from the total offset, not from dy, so it stays in line with the
        // content however the scroll events are split. For example, a 300 px scroll gives a margin
        // of -300.
        backgroundImageLayoutParams.topMargin = -recyclerView.computeVerticalScrollOffset()
        // Assigning the params back makes the view request a new layout, so the changed margin
        // takes effect.
        rootView.findViewById<ImageView>(R.id.background_image_view)!!.layoutParams = backgroundImageLayoutParams
    }
}
