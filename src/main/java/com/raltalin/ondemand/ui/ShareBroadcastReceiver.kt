/*
 * Handles the broadcast a share chooser sends after the user picks a target app. It logs the
 * intent's context, data and extra keys, then reports the chosen app as a social-share analytics
 * event. The chosen component comes from EXTRA_CHOSEN_COMPONENT, read with the typed getter on API
 * 33 and later and the deprecated getter before that.
 */
package com.raltalin.ondemand.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.repository.AnalyticsActions

class ShareBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.d("share result context: ${context?.applicationInfo}")
        Logger.d("share result intent: ${intent?.toString()}")
        Logger.d("share result data string: ${intent?.dataString}")
        val extrasBuilder = StringBuilder("share result extras: ")
        // Only the keys are logged, one per line, not their values; a null intent or bundle skips
        // this.
        intent?.extras?.keySet()?.forEach {
            extrasBuilder.append("$it\n")
        }
        Logger.d(extrasBuilder.toString())
        val componentName: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        // With no chosen component the channel is reported as unknown.
        val packageName = componentName?.packageName ?: "unknown"
        // Map the chosen app's package to a short share channel name
        val selectedComponent = when {
            // Substring match, first hit wins; e.g. any package containing twitter becomes
            // twitter, and unmatched packages are sent as their full name.
            packageName.contains("twitter") -> "twitter"
            packageName.contains("facebook") -> "facebook"
            packageName.contains("instagram") -> "instagram"
            packageName.contains("com.google.android.apps.messaging") -> "sms"
            else -> packageName
        }
        Logger.d("share component selected: $selectedComponent")
        // Each received broadcast sends exactly one SocialShareStart event, even when no component
        // was found.
        AnalyticsActions.trackEvent(XdmEvent.Share.SocialShareStart(selectedComponent))
    }
}
