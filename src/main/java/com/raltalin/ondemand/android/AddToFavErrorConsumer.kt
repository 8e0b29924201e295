package com.raltalin.ondemand.android

import io.reactivex.functions.Consumer

/**
 * Fallback error consumer used when the favourites refresh fails after adding a
 * favourite from a deep link. Simply continues deep link handling.
 *
 * @param parent Reference to the [AddToFavSuccessConsumer] for accessing the activity and deep link data.
 */
internal class AddToFavErrorConsumer(private val parent: AddToFavSuccessConsumer) : Consumer<Throwable> {

	/**
	 * A failed favourites refresh does not stop navigation; the deep link is still handled.
	 */
	override fun accept(e: Throwable) {
		parent.activity.handleNavigationDeepLink(parent.data, parent.trackingCode)
	}

}
