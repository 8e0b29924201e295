/*
 * Error handler for removing an item from continue watching. It logs only the exception message.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object RemoveItemErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not remove from continue watching: ${e.message}")
    }
}
