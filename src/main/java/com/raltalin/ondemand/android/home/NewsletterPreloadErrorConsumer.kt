/*
 * Error handler for the newsletter check. It logs a fixed message and ignores the exception.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object NewsletterPreloadErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not check newsletter")
    }
}
