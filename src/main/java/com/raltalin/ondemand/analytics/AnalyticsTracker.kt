/*
 * Defines a page and event tracker that keeps its own state: a back method, the last page name,
 * and a user id with the code that AnalyticsManagerImpl uses as that id's key in its external id
 * map. The lifecycle hooks default to no-ops.
 */
package com.raltalin.ondemand.analytics

import com.raltalin.ondemand.analytics.model.AnalyticsData
import com.raltalin.ondemand.analytics.model.BackMethod
import com.raltalin.ondemand.analytics.model.Event

interface AnalyticsTracker {

    fun startLifeCycleTracking() { }
    fun pauseLifeCycleTracking() { }

    var backMethod: BackMethod
    var lastPageName: String?

    fun trackEvent(
        type: Event.Type,
        userID: String,
        data: AnalyticsData,
        externalIDs: Map<String, String>
    )

    fun trackPage(
        page: String,
        type: Event.Type,
        userID: String,
        data: AnalyticsData,
        externalIDs: Map<String, String>
    )

    var userIDCode: String
    var userID: String
}
