package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error consumer invoked when the session validation fails.
 * Logs an error message.
 */
internal object SessionValidationErrorConsumer : Consumer<Throwable> {

	/**
	 * Only a fixed message is logged; the throwable itself is discarded.
	 */
	override fun accept(e: Throwable) {
		Logger.e("Could not validate session")
	}

}
