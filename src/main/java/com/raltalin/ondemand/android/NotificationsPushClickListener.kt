package com.raltalin.ondemand.android

import android.content.DialogInterface

import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Dialog click listener on the push notification prompt.
 * Subscribes to the API and enables push on the server.
 *
 * @param parent Reference to the [NotificationsDialogHandler] containing the activity reference.
 */
internal class NotificationsPushClickListener(private val parent: NotificationsDialogHandler) :
	DialogInterface.OnClickListener {

	/**
	 * The clicked button index is ignored. The subscription is added to mSubscriptions so it can
	 * be disposed later. If mSubscriptions is null, the argument is never evaluated and the
	 * request never starts.
	 */
	override fun onClick(di: DialogInterface, i: Int) {
		parent.activity.mSubscriptions?.add(parent.activity.mApiClient
			.setPush(Helper.getDevice(parent.activity), true, true, true)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(
				PushEnabledConsumer,
				PushEnabledErrorConsumer)
		)
	}

}
