/*
 * Turns analytics events into XDM payloads and sends them through
 * AdobeAnalytics.sendEventsToAdobe. Most track methods wrap the incoming XdmEvent in a model class
 * such as UserEvent, LoginEvent, SearchEvent, ErrorEvent, NavigationEvent or VideoXdmEvent. They
 * then call xdmData, serialize the result and send it. trackUserAction and trackVideoEvent pick
 * the wrapper by event type or by validity. Lifecycle resume and pause go to inherited lifecycle
 * methods instead. updateAdId stores the advertising id and the limit-ad-tracking flag on the
 * instance.
 */
package com.raltalin.ondemand.analytics.receiver

import android.content.Context

import com.raltalin.ondemand.analytics.ActivityAnalytics
import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.VideoAnalytics
import com.raltalin.ondemand.analytics.model.ErrorEvent
import com.raltalin.ondemand.analytics.model.LoginEvent
import com.raltalin.ondemand.analytics.model.NavigationEvent
import com.raltalin.ondemand.analytics.model.SearchEvent
import com.raltalin.ondemand.analytics.model.UserEvent
import com.raltalin.ondemand.analytics.model.VideoXdmEvent
import com.raltalin.ondemand.analytics.model.xdm.FavouriteAction
import com.raltalin.ondemand.analytics.model.xdm.SiteSubSections
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmWebReferrer
import com.raltalin.ondemand.model.fda.catalogue.Trackable

class AdobeReceiver(val context: Context) : AdobeAnalytics(), ActivityAnalytics,
    VideoAnalytics {

    data class ClickSourceData(val title: String, val type: String)

    /**
     * Stays "unknown" until updateAdId runs, then holds either the advertising id or "optout".
     */
    private var aaid = "unknown"
    var platformString: String = "Android"
    var limitAdTrackingEnabled: Boolean = false

    /**
     * Only Resume and Pause are acted on; any other event is ignored and nothing is sent.
     */
    override fun trackLifecycleAction(event: XdmEvent) {
        when (event) {
            is XdmEvent.Lifecycle.Resume -> lifecycleStart(event)
            is XdmEvent.Lifecycle.Pause -> lifecyclePause()
            else -> {}
        }
    }

    private fun trackFavourite(event: XdmEvent, source: XdMClickSource?) {
        UserEvent(event).xdmData().serializeToXdm()
            .let { AdobeAnalytics.sendEventsToAdobe(it) }
    }

    private fun trackLoginEvent(event: XdmEvent) {
        LoginEvent(event).xdmData().serializeToXdm()
            .let { AdobeAnalytics.sendEventsToAdobe(it) }
    }

    private fun trackSearchEvent(event: XdmEvent) {
        SearchEvent(event).xdmData().serializeToXdm()
            .let { AdobeAnalytics.sendEventsToAdobe(it) }
    }

    /**
     * Only SocialShareStart is sent, as a UserEvent; other share events produce no call.
     */
    private fun trackShareEvent(event: XdmEvent.ShareEvent) {
        when (event) {
            is XdmEvent.Share.SocialShareStart ->
                UserEvent(event).xdmData().serializeToXdm()
                    .let { AdobeAnalytics.sendEventsToAdobe(it) }
        }
    }

    override fun trackErrorEvent(event: XdmEvent, error: Boolean) {
        ErrorEvent(event, error).xdmData().serializeToXdm()
            .let { AdobeAnalytics.sendEventsToAdobe(it) }
    }

    override fun trackNavigationEvent(
        item: Trackable, event: XdmEvent,
        siteSections: SiteSubSections, source: XdMClickSource, fromPageName: String
    ) {
        val actionName = if (siteSections.siteSubSection3.isNullOrEmpty()) {
            if (siteSections.siteSubSection2 != "unknown") {
                siteSections.siteSubSection1
            } else {
                null
            }
        } else {
            siteSections.siteSubSection2
        }

        // The click source and the page the user came from are sent as a custom referrer inside
        // the navigation payload.
        val referrer = XdmWebReferrer(
            sbs = XdmWebReferrer.Custom(
                source,
                fromPageName
            )
        )

        val navEvent: NavigationEvent = NavigationEvent(item, siteSections, null)
        navEvent.xdmData(referrer).serializeToXdm().let {
            AdobeAnalytics.sendEventsToAdobe(it)
        }
    }

    /**
     * Branches are tested in order, so a FavouriteAction goes to trackFavourite even if it also
     * matches a later type; anything unmatched is sent as a plain UserEvent.
     */
    override fun trackUserAction(event: XdmEvent, source: XdMClickSource?) {
        when (event) {
            is FavouriteAction -> trackFavourite(event, source)
            is XdmEvent.ShareEvent -> trackShareEvent(event)
            is XdmEvent.LoginEvent -> trackLoginEvent(event)
            is XdmEvent.SearchEvent -> trackSearchEvent(event)
            else -> UserEvent(event)
                .xdmData()
                .serializeToXdm()
                .let { AdobeAnalytics.sendEventsToAdobe(it) }
        }
    }

    override fun trackVideoEvent(event: VideoEvent) {
        if (AdobeAnalytics.validVideoEvent(event)) {
            // The cast selects the XdmEvent overload; without it this call would resolve to itself
            // and recurse. Events that fail validVideoEvent are dropped.
            trackVideoEvent(event as XdmEvent)
        }
    }

    override fun trackVideoEvent(event: XdmEvent) {
        VideoXdmEvent(event)
            .xdmData()
            .serializeToXdm()
            .let { AdobeAnalytics.sendEventsToAdobe(it) }
    }

    /**
     * The pair is (advertising id, limit-ad-tracking flag); for example ("abc", true) stores
     * "optout" and ("abc", false) stores "abc".
     */
    fun updateAdId(advertisingIdInfo: kotlin.Pair<String, Boolean>) {
        this.limitAdTrackingEnabled = advertisingIdInfo.second
        this.aaid = if (this.limitAdTrackingEnabled) "optout" else advertisingIdInfo.first
    }
}
