package com.raltalin.ondemand.analytics

import com.raltalin.ondemand.analytics.model.xdm.SiteSubSections
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.model.fda.catalogue.Trackable

/**
 * Analytics calls made from within an activity; only updateAdId has a default body.
 */
interface ActivityAnalytics {
    /**
     * Tracks a screen view event while within the activity.
     */
    fun trackNavigationEvent(
        item: Trackable,
        event: XdmEvent,
        siteSections: SiteSubSections,
        source: XdMClickSource,
        fromPageName: String,
    )

    /**
     * The source may be null when an action has no click origin.
     */
    fun trackUserAction(
        event: XdmEvent,
        source: XdMClickSource?,
    )

    /**
     * Track the user's lifecycle events: opening the application.
     */
    fun trackLifecycleAction(
        event: XdmEvent,
    )

    /**
     * Track the user's actions in the context of a playable video.
     */
    fun trackVideoEvent(
        event: XdmEvent,
    )

    /**
     * Updates the advertising id; does nothing by default.
     */
    fun updateAdId(
        aaid: String,
        limit: Boolean,
    ) {
    }

    /**
     * Tracks an error event.
     */
    fun trackErrorEvent(
        event: XdmEvent,
        error: Boolean,
    )
}
