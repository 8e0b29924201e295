/*
 * Contract that each analytics back end implements. The manager calls these methods on every
 * tracker in its list, and both lifecycle hooks do nothing by default.
 */
package com.raltalin.ondemand.common.analytics

interface AnalyticsTracker {
    var userID: String
    var userIDCode: String
    var backMethod: BackMethod
    var lastPageName: String?
    fun startLifeCycleTracking() = Unit
    fun pauseLifeCycleTracking() = Unit
    fun trackEvent(type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>)
    fun trackPage(
        page: String,
        type: Event.Type,
        userID: String,
        data: AnalyticsData,
        externalIDs: Map<String, String>
    )
}
