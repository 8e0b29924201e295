package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error consumer invoked when saving the push notification token to the server fails.
 * Logs a debug error message.
 */
internal object PushTokenErrorConsumer : Consumer<Throwable> {

	/**
	 * Failure is only logged at debug level; nothing is retried here.
	 */
	override fun accept(e: Throwable) {
		Logger.d("Could not save push token: ${e.message}")
	}

}
