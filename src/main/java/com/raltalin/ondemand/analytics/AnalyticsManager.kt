/*
 * Declares the analytics facade that joins activity and video tracking with shared ad id, opt-out
 * flag and provider lists, plus fixed app and platform values used to label analytics data.
 */
package com.raltalin.ondemand.analytics

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent

interface AnalyticsManager : ActivityAnalytics, VideoAnalytics {

    var aaid: String
    var limitAdTrackingEnabled: Boolean
    var activityAnalyticsProviders: List<ActivityAnalytics>
    var videoAnalyticsProviders: List<VideoAnalytics>

    val weltazoNextSessionId: String?

    fun updateJanrainID(id: String)

    /**
     * Only forwards to the inherited default; AnalyticsManagerImpl overrides it to store the id
     * and notify its receivers.
     */
    override fun updateAdId(aaid: String, limit: Boolean) {
        super.updateAdId(aaid, limit)
    }

    companion object {
        val appVersion: String get() = "4.0.13"
        val platformShortName: String get() = "android"
        val platform: String get() = "android"
        val deviceType: String get() = "mobile"
        val playerName: String get() = "player"
        /**
         * Built from platform and appVersion, so with the values above it ends in _android_4.0.13.
         */
        val weltazoVendorId: String get() = "sbsondemand_${platform}_$appVersion"

        fun xdmVideoEvent(from: VideoEvent): XdmEvent {
            return from
        }
    }

    val convivaPlayerName: String get() = "ondemand:mobileApp:android:main:v4"

    val isStore: Boolean get() = true
}
