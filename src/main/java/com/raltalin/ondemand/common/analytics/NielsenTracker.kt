/*
 * Reports page views to the Nielsen SDK. Construction creates an AppSdk and stores it in a
 * companion property shared by every tracker, so a later instance replaces the earlier SDK object.
 * trackPage turns the page into static metadata through createAnalyticsDataFrom and hands it to
 * loadMetadata. The two lifecycle methods forward foreground and background transitions using the
 * tracker's context.
 */
package com.raltalin.ondemand.common.analytics

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import com.raltalin.ondemand.common.util.Logger
import org.json.JSONObject

// Nielsen
class NielsenTracker(
    val context: Context,
    private val platformString: String
) :
    AnalyticsTracker {
    override var lastPageName: String? = null
    override var userIDCode: String = ""
    override var userID: String = ""
    override var backMethod: BackMethod = BackMethod.NONE

    companion object {
        private const val APP_ID = "YOUR_NIELSEN_APP_ID"
        private const val SECTION = "Sample Video Hub"
        private const val SEG_A = "SVH - App"
        private const val SEG_B = "SVH App - Android"
        private const val TYPE_STATIC = "static"

        /**
         * Null until the first tracker is built; the private setter limits assignment to this
         * class.
         */
        var mAppSdk: AppSdk? = null
            private set
    }

    init {
        val contentData = JSONObject()
            .put("appid", APP_ID)
            .put("appname", "com.raltalin.ondemand.common")
            .put("sfcode", "dcr")
            .put("addversion", "v3.4.8")
        // The notifier only logs SDK callbacks.
        mAppSdk = AppSdk(context, contentData, IAppNotifier { l, i, s ->
            Logger.d("Nielsen Event: $l $i $s")
        })
    }

    override fun trackEvent(type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        Logger.d("Nielsen Track Event")
    }

    override fun trackPage(page: String, type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        Logger.d("TrackPage:$page user:$userID")
        val json = JSONObject(createAnalyticsDataFrom(page))
        mAppSdk?.loadMetadata(json)
        // lastPageName and userID change only here; trackEvent leaves them untouched.
        lastPageName = page
        this.userID = userID
    }

    /**
     * Every field except assetid is a fixed constant, so pages differ only in the name derived
     * from the page and the platform string.
     */
    fun createAnalyticsDataFrom(page: String): Map<String, Any?> {
        return mapOf(
            "type" to TYPE_STATIC,
            "assetid" to AnalyticsManager.analyticsNameFromPage(page, platformString),
            "section" to SECTION,
            "segA" to SEG_A,
            "segB" to SEG_B
        )
    }

    override fun startLifeCycleTracking() {
        mAppSdk?.appInForeground(context)
    }

    override fun pauseLifeCycleTracking() {
        mAppSdk?.appInBackground(context)
    }
}
