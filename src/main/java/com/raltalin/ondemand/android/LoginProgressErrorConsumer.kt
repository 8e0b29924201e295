package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error consumer used in the login authentication flow when the progress update fails.
 * Logs an error message.
 */
internal object LoginProgressErrorConsumer : Consumer<Throwable> {

	/**
	 * The throwable is discarded; only a fixed message is logged.
	 */
	override fun accept(e: Throwable) {
		Logger.e("Could not update progress")
	}

}
