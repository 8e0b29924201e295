/*
 * Handles a failed collection load by logging the throwable's message and sending the fragment's
 * activity back, if attached.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

internal class CollectionErrorConsumer(private val fragment: CollectionFragment) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.e("Could not load content: " + throwable.message)
        fragment.activity?.onBackPressed()
    }
}
