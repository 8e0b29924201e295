package com.raltalin.ondemand.android.home

import android.view.View

/**
 * On click listener to trigger sign in action.
 */
class SignInClickListener(private val fragment: FeedFragment) : View.OnClickListener {
    /**
     * Delegates to the fragment; the clicked view is ignored and may be null.
     */
    override fun onClick(view: View?) {
        fragment.signInPressed()
    }
}
