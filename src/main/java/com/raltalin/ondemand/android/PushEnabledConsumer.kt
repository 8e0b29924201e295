package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Success consumer invoked after the push preference is successfully set on the server.
 * Logs a debug message.
 */
internal object PushEnabledConsumer : Consumer<HashMap<String, Any>> {

	/**
	 * Response contents are ignored; success is only logged.
	 */
	override fun accept(map: HashMap<String, Any>) {
		Logger.d("Set push enabled")
	}

}
