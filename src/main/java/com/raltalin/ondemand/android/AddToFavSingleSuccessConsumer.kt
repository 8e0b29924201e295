package com.raltalin.ondemand.android

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Success consumer that shows a toast, refreshes the favourites list, and then continues
 * deep link handling after a successful add-to-favourites operation.
 *
 * @param parent Reference to the [AddToFavSingleConsumer] for accessing the activity and deep link data.
 */
internal class AddToFavSingleSuccessConsumer(private val parent: AddToFavSingleConsumer) :
	Consumer<Boolean> {

	/**
	 * The emitted Boolean is not checked; any value counts as success.
	 */
	override fun accept(b: Boolean) {

		parent.activity.toastAddFav(parent.name, true)

		// Navigation is attached to the finally callback of the refresh, so it
		// runs whether or not the refresh succeeds.
		parent.activity.mFavouritesManager.updateFavouritesList(parent.activity.mApiClient)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally(object : Action {
				override fun run() {
					parent.activity.handleNavigationDeepLink(parent.data, parent.trackingCode)
				}
			})
			.subscribe({ }, { })
    }

}
