package com.raltalin.ondemand.android

import android.net.Uri

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Success consumer invoked after adding a favourite via a deep link intent.
 * Shows a toast, refreshes the favourites list from the server, then continues
 * processing the deep link.
 *
 * @param activity The [MainActivity] instance for accessing favourites manager and deep link handling.
 * @param name The name of the added favourite, used in the confirmation toast.
 * @param data The deep link data URI to process after the favourites refresh.
 * @param trackingCode The original deep link tracking code.
 */
internal class AddToFavSuccessConsumer(val activity: MainActivity,
                                       private val name: String,
                                       val data: Uri,
                                       val trackingCode: String) : Consumer<Boolean> {

	/**
	 * The Boolean value is not checked; any emission counts as a successful add and shows the
	 * confirmation toast.
	 */
	override fun accept(b: Boolean) {

		activity.toastAddFav(name, true)

		// The refresh runs on IO and reports on the main thread, where the deep link is then
		// handled.
		activity.mFavouritesManager.updateFavouritesList(activity.mApiClient)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally(AddToFavFinallyAction(this))
			.subscribe({ }, { })

	}

}
