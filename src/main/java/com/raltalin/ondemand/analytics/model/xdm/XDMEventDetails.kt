/*
 * Pairs an event key with an integer value that defaults to 1, serialized through
 * XdmEventDetailsSerializer.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable(with = XdmEventDetailsSerializer::class)
data class XDMEventDetails(
    val key: String,
    val value: Int = 1,
) {
    /**
     * Both getters build a new instance with value 1 on every access.
     */
    companion object {
        val pageView : XDMEventDetails
            get() = XDMEventDetails(XdmEvent.Navigation.PageViews.value)
        val itemClicked: XDMEventDetails
            get() = XDMEventDetails(XdmEvent.Navigation.ItemClicked.value)
    }
}
