/*
 * Receives Firebase Cloud Messaging callbacks. onNewToken registers a refreshed push token with
 * the API client if the user is signed in. onMessageReceived turns each incoming message into a
 * system notification whose tap opens MainActivity. When the message data holds a playback URL,
 * the tap passes it along as the intent data.
 */
package com.raltalin.ondemand.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.SBSApplication
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.ui.MainActivity
import javax.inject.Inject

class SBSFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var mApiClient: SBSApiClient

    /**
     * Dependencies are injected here, so mApiClient is only usable inside this callback.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (this.application as SBSApplication).netComponent.inject(this)
        Logger.d("Refreshed token")
        // If we are authenticated
        if (mApiClient.isAuthenticated) {
            // Sends the token together with this device's identifier; when signed out, the token
            // is only logged as an error.
            mApiClient.setPushToken(Helper.getDevice(this), token)
        } else {
            Logger.e("Got push token but not authenticated")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val resultIntent = Intent(this, MainActivity::class.java)
        // Opens MainActivity in a task, clearing any activities above an existing instance.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The value under "sbs_ondemand_url" is passed along as the intent data URI so
        // MainActivity can act on it; without it the tap just opens MainActivity.
        val playBackURL = remoteMessage.data["sbs_ondemand_url"]
        if (playBackURL != null) {
            resultIntent.data = Uri.parse(playBackURL)
        }
        // Request code 0 is reused for every message, and the one-shot flag lets the pending
        // intent fire only once.
        val resultPendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "sbs")
                .setSmallIcon(R.drawable.notifications)
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setGroup("sbs")
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentIntent(resultPendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A fixed id means each new notification replaces any earlier one still shown instead of
        // stacking.
        val notificationId = 0 // ID of notification
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

}
