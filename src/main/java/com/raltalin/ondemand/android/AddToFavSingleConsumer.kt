package com.raltalin.ondemand.android

import android.net.Uri

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Consumer that attaches success and error consumers to a single that resolves after
 * adding a favourite via deep link. Subscribes on IO and observes on the main thread.
 *
 * @param activity The [MainActivity] instance for accessing favourites manager and UI.
 * @param name The name of the added favourite, used in the confirmation toast.
 * @param data The deep link data URI to process after the operation completes.
 * @param trackingCode The original deep link tracking code.
 */
internal class AddToFavSingleConsumer(val activity: MainActivity,
                                      val name: String,
                                      val data: Uri,
                                      val trackingCode: String) :
                                        Consumer<Single<Boolean>> {

	/**
	 * The add request is subscribed on IO with results on the main thread. Success refreshes
	 * favourites before navigating; an error shows the failure toast and navigates straight away.
	 */
	override fun accept(single: Single<Boolean>) {
		single.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				AddToFavSingleSuccessConsumer(this),
				AddToFavSingleErrorConsumer(this))
	}

}
