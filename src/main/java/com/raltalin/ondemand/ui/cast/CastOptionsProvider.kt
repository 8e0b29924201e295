/*
 * Builds the Cast configuration that the framework asks for through getCastOptions. It sets up a
 * media notification with rewind, play/pause, forward and stop-casting buttons, and makes
 * ExpandedControlsActivity both the notification's tap target and the expanded controller. Images
 * are chosen by CustomImagePicker. No session providers beyond the framework's own are added.
 */
package com.raltalin.ondemand.ui.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.raltalin.ondemand.odplayer.ui.ExpandedControlsActivity

class CastOptionsProvider : OptionsProvider {

    val castRenderAppId: String = "YOUR_CAST_RECEIVER_APP_ID"

    override fun getCastOptions(context: Context): CastOptions {
        // Order matters, because the compact-view indices passed to setActions point into this
        // list.
        val buttonActions: MutableList<String> = ArrayList()
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND)
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK)
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD)
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING)

        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttonActions, intArrayOf(1, 3))
            .setSkipStepMs(30000)
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .setImagePicker(CustomImagePicker())
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(castRenderAppId)
            .setCastMediaOptions(mediaOptions)
            .setLaunchOptions(
                LaunchOptions.Builder()
                    .setAndroidReceiverCompatible(true)
                    .build()
            )
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

}
