/*
 * Error side of the push-status check. It only logs the throwable's message and shows nothing to
 * the user.
 */
package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object NotificationsStatusErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not check push status: ${e.message}")
    }
}
