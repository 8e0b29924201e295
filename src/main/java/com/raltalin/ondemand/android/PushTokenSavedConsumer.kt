package com.raltalin.ondemand.android

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

/**
 * Success consumer invoked after the push notification token is saved to the server.
 * Logs a debug message.
 */
internal object PushTokenSavedConsumer : Consumer<HashMap<String, Any>> {

	/**
	 * The server response map is ignored; only success is logged.
	 */
	override fun accept(map: HashMap<String, Any>) {
		Logger.d("Push token saved")
	}

}
