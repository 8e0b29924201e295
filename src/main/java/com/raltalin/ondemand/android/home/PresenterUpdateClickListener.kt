package com.raltalin.ondemand.android.home

import android.view.View

/**
 * Listener to trigger presenter update content.
 */
class PresenterUpdateClickListener(private val fragment: FeedFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing when the fragment has no presenter yet.
        fragment.mPresenter?.updateContent()
    }
}
