/*
 * Wraps the fragment's checkNewsletter call in a Runnable so it can be handed to anything that
 * runs one.
 */
package com.raltalin.ondemand.android.home

/**
 * Runnable to invoke checkNewsletter.
 */
class CheckNewsletterRunnable(private val fragment: FeedFragment) : Runnable {
    override fun run() {
        fragment.checkNewsletter()
    }
}
