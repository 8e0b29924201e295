/*
 * Handles the dialog button that dismisses a new-feature notice. It first stores the dismissal
 * under the given preference key in the fragment's shared preferences.
 */
package com.raltalin.ondemand.android.home

import android.content.DialogInterface
import android.widget.TextView

import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.CustomData
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.util.PreferencesHelper

class DismissClickListener (
    val fragment: FeedFragment,
    val txtDialogMessage: TextView,
    val dismissPreferenceKey: String,
    val typeUserInteraction: Event.UserActionType
    ) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        PreferencesHelper.setNewFeatureInfoNotificationDismissed(
            fragment.mSharedPreferences, dismissPreferenceKey
        )

        // Then it sends an analytics event of the given action type, with an interaction name
        // built from the same key.
        AnalyticsManager.trackEvent(
            typeUserInteraction,
            CustomData(GotItTrackingMap(this))
        )
    }
}
