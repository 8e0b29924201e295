/*
 * Turns each incoming Firebase push message into a notification that opens MainActivity, and
 * registers refreshed push tokens with the signed-in account. onMessageReceived builds the launch
 * intent, which carries the optional "sbs_ondemand_url" deep link, wraps it in a one-shot
 * PendingIntent, makes sure the "sbs" channel exists and posts the notification. onNewToken sends
 * the token through V3CatalogueService on a background coroutine, and only when V3CatalogueService
 * reports a logged-in user.
 */
package com.raltalin.ondemand.push

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltalin.ondemand.R
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.MainActivity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class SBSFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily from Koin on first access, so the catalogue service is only looked up when a
     * token actually has to be sent.
     */
    private val v3CatalogueService: V3CatalogueService by KoinJavaComponent.inject(V3CatalogueService::class.java)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // FLAG_IMMUTABLE is required for pending intents for Android SDK 31+
        val pendingFlags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK is needed because a service has no activity task of its own; CLEAR_TOP brings
        // an already running MainActivity forward and removes the activities above it.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        val url = remoteMessage.data["sbs_ondemand_url"]
        // Without the URL the intent has no data and the app just opens; with it, MainActivity
        // receives the URL as the intent's data Uri.
        url?.let { intent.data = Uri.parse(it) }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlags)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // On Android 8+ the "sbs" channel must exist, or the notification is not shown.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("sbs", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.notifications)).build()
        )
        val notificationBuilder = NotificationCompat.Builder(this, "sbs")
            .setSmallIcon(R.drawable.notifications)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setGroup("sbs")
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed ID 0 means each new push replaces the notification already on screen instead
        // of adding a second one.
        notificationManager.notify(/*ID of notification*/0, notificationBuilder.build())
    }

    @DelicateCoroutinesApi
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("Refreshed token")

        // If a user is logged in, we need to register this device's push token with their account
        if (V3CatalogueService.isLoggedIn()) {
            // The callback returns at once while the network call runs on the IO dispatcher; any
            // failure is only logged, and the upload is not retried.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    v3CatalogueService.setPushToken(pushToken = token)
                } catch (error: Throwable) {
                    Logger.e(javaClass.name, error.localizedMessage ?: "")
                }
            }
        } else {
            Logger.e("Got push token but not authenticated")
        }
    }
}
