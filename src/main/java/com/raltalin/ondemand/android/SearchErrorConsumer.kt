package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error consumer for the search suggestions request. Logs the error message.
 */
internal object SearchErrorConsumer : Consumer<Throwable> {

	/**
	 * Only the localized message is logged; the stack trace is not recorded.
	 */
	override fun accept(e: Throwable) {
		Logger.e("Could not search: ${e.localizedMessage}")
	}

}
