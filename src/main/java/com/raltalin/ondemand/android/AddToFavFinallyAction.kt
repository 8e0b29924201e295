package com.raltalin.ondemand.android

import io.reactivex.functions.Action

/**
 * Finalise action executed after the favourites refresh completes (success or error).
 * Continues deep link handling from the [AddToFavSuccessConsumer].
 *
 * @param parent Reference to the [AddToFavSuccessConsumer] for accessing the activity and deep link data.
 */
internal class AddToFavFinallyAction(private val parent: AddToFavSuccessConsumer) : Action {

	/**
	 * Runs when the refresh completes, errors or is disposed, so deep link navigation proceeds in
	 * each case.
	 */
	override fun run() {
		parent.activity.handleNavigationDeepLink(parent.data, parent.trackingCode)
	}

}
