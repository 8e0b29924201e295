package com.raltalin.ondemand.android

import io.reactivex.functions.Action

/**
 * No-op action executed after the login authentication flow completes.
 */
internal object LoginAuthenticationNoOpAction : Action {

	/**
	 * Left empty on purpose, for where an Action is required but nothing follows.
	 */
	override fun run() {
		// No-op.
	}

}
