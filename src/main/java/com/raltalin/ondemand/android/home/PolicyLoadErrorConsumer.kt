/*
 * Logs a failed policy load with the exception's message, which prints as "null" when there is
 * none.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object PolicyLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not load policy: ${e.message}")
    }
}
