/*
 * Base for events whose data map takes a caller-supplied referrer. Subclasses must implement both
 * this overload and the inherited no-argument xdmData.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.model.xdm.XDMDataMap
import com.raltalin.ondemand.analytics.model.xdm.XdmWebReferrer

sealed class XDMReferredEventData : XDMEventData() {
    abstract fun xdmData(referrer: XdmWebReferrer): XDMDataMap
}
