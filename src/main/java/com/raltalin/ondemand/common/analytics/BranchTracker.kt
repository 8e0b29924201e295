package com.raltalin.ondemand.common.analytics

import android.content.Context
import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent

// Branch
class BranchTracker(val context: Context) : AnalyticsTracker {
    override var lastPageName: String? = null
    override var userIDCode: String = "BranchID"
    override var userID: String = ""
    override var backMethod: BackMethod = BackMethod.NONE

    private val branch: Branch? = Branch.getAutoInstance(context)

    /**
     * Each event goes to Branch under its recorded name, with the event's data as custom data.
     */
    override fun trackEvent(type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        identify(userID)
        BranchEvent(type.value)
            .apply { data.dataMap.forEach { (key, value) -> addCustomDataProperty(key, value.toString()) } }
            .logEvent(context)
    }

    /**
     * Branch attributes installs and events, not pages: a page only identifies the user.
     */
    override fun trackPage(page: String, type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        identify(userID)
        lastPageName = page
    }

    private fun identify(userID: String) {
        if (userID.isNotEmpty() && userID != this.userID) {
            branch?.setIdentity(userID)
        }
        this.userID = userID
    }
}
