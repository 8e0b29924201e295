package com.raltalin.ondemand.android

import android.app.ProgressDialog

import io.reactivex.functions.BiConsumer

/**
 * Consumer that dismisses the progress dialog once the logout request finishes.
 * Runs regardless of whether it was a success or error.
 *
 * @param progressDialog The progress dialog to dismiss.
 */
internal class LogoutDismissConsumer(private val progressDialog: ProgressDialog) :
	BiConsumer<HashMap<String, Any>?, Throwable?> {

	/**
	 * Both arguments are nullable and neither is read, so the dialog is dismissed on success and
	 * on error.
	 */
	override fun accept(map: HashMap<String, Any>?, throwable: Throwable?) {
		progressDialog.dismiss()
	}

}
