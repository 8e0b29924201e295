package com.raltalin.ondemand.analytics

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent

/**
 * AnalyticsManagerImpl forwards each event to the WeltaZo receiver, then the Adobe receiver.
 */
interface VideoAnalytics {
    fun trackVideoEvent(event: VideoEvent)
}
