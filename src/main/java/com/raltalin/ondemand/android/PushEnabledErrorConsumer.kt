package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error consumer invoked when setting the push preference on the server fails.
 * Logs an error message.
 */
internal object PushEnabledErrorConsumer : Consumer<Throwable> {

	/**
	 * Only logged; the user gets no feedback when enabling push fails.
	 */
	override fun accept(e: Throwable) {
		Logger.e("Couldn't enabled push: ${e.message}")
	}

}
