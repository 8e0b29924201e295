/*
 * Error handler for the newsletter subscribe request. It logs a fixed message and shows the user
 * nothing.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object NewsletterSubscribeErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not save newsletter subscription")
    }
}
