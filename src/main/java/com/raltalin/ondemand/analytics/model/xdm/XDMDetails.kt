package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMDetails(
    val event: String? = null
) {
    companion object {
        private const val PAGEVIEWS = "pageView"
    }

    /**
     * Ignores this instance's event: "PAGEVIEW" becomes "pageView", and any other value is kept
     * exactly as given.
     */
    fun createDetail(value: String): XDMDetails {
        // Normalise any casing of the page view event to the canonical name
        if (value.equals(PAGEVIEWS, ignoreCase = true)) {
            return XDMDetails(event = PAGEVIEWS)
        }

        return XDMDetails(event = value)
    }
}
