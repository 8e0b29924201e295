package com.raltalin.ondemand.android

import io.reactivex.functions.Consumer

/**
 * Error consumer for the single that resolves after an add-to-favourites operation.
 * Shows a failure toast and continues deep link handling.
 *
 * @param parent Reference to the [AddToFavSingleConsumer] for accessing the activity and deep link data.
 */
internal class AddToFavSingleErrorConsumer(private val parent: AddToFavSingleConsumer) : Consumer<Throwable> {

	/**
	 * A failed add still continues the deep link after the failure toast, so navigation is not
	 * blocked.
	 */
	override fun accept(e: Throwable) {
		parent.activity.toastAddFav(parent.name, false)
		parent.activity.handleNavigationDeepLink(parent.data, parent.trackingCode)
	}

}
