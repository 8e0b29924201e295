/*
 * Base for events that produce an analytics data map. Subclasses supply xdmData, and loggedIn is
 * recomputed from shared storage on each read.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.XDMDataMap

sealed class XDMEventData {
    abstract fun xdmData(): XDMDataMap

    /**
     * A null or empty token, or the literal "token", reports "logout".
     */
    val loggedIn: String
        get() = if (AdobeAnalytics.appStorage.token.isNullOrEmpty() || AdobeAnalytics.appStorage.token == "token") "logout" else "login"
}
