/*
 * Handles the result of a push registration check. When the device is not registered and the user
 * has not yet been asked for the current Firebase token, it offers push notifications in a yes/no
 * dialog. The yes button hands off to NotificationsDialogClickListener with this consumer. The no
 * button only dismisses the dialog.
 */
package com.raltalin.ondemand.android

import androidx.appcompat.app.AlertDialog

import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper

import io.reactivex.functions.Consumer

internal class NotificationsDialogConsumer(private val activity: MainActivity) : Consumer<Boolean> {
    override fun accept(isRegisteredForPush: Boolean) {
        if (isRegisteredForPush.not()
            && PreferencesHelper.hasAskedNotifications(
                activity.mSharedPreferences,
                activity.firebaseToken
            ).not()
        ) {
            // The flag is saved before the dialog is built, so even a dialog that fails to show or
            // is dismissed counts as asked for this token.
            PreferencesHelper.setHasAskedNotifications(
                activity.mSharedPreferences,
                activity.firebaseToken,
                true
            )
            // Any exception while building or showing the dialog is only logged at debug level and
            // then ignored.
            try {
                AlertDialog.Builder(activity, R.style.SBSAlertDialogTheme)
                    .setTitle(activity.getString(R.string.would_you_like_push_notification))
                    .setMessage(activity.getString(R.string.push_notification_info))
                    .setPositiveButton(
                        activity.getString(R.string.yes_please),
                        NotificationsDialogClickListener(this)
                    )
                    .setNegativeButton(activity.getString(R.string.no_thanks), null).show()
            } catch (e: Exception) {
                Logger.d(e.message ?: "Error on Push Notification AlertDialog")
            }
        }
    }
}
