/*
 * Builds the Cast configuration that the Cast framework reads when it sets up the cast context.
 * Both the media notification and the expanded controller open ExpandedControlsActivity, and
 * artwork comes from CustomImagePicker. The receiver application id is fixed here, and sessions
 * may launch on Android receivers.
 */
package com.raltalin.ondemand.android.video.cast

import android.content.Context

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.raltalin.ondemand.odplayer.ui.ExpandedControlsActivity

/**
 * A Cast options provider, the Cast framework call the provider when it initialize
 * the cast context
 */
class CastOptionsProvider : OptionsProvider {
    /**
     * Returns a CastOptions objects related to the provided context
     */
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
                .build()
        // The same activity class is used both as the notification tap target and as the expanded
        // controller, so renaming it means changing both references.
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                .setImagePicker(CustomImagePicker())
                .build()

        // setAndroidReceiverCompatible(true) marks the launch as allowed to start on Android-based
        // receiver devices as well as web receivers.
        return CastOptions.Builder()
                .setReceiverApplicationId("CAST_RECEIVER_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .setLaunchOptions(LaunchOptions.Builder().setAndroidReceiverCompatible(true).build())
                .build()
    }

/**
 * Returns a list of SessionProvider objects.
 */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null adds no session providers beyond the default Cast one.
        return null
    }
}
