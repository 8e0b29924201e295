/*
 * Keeps process-wide navigation state for analytics and forwards events to AnalyticsManager.
 * Screens record where a tap came from with registerClickSource. trackNavigationEvent then sends a
 * page view that carries that click source and the previous page name. onBackHandler swaps the
 * previous and next page names so that back navigation is reported in the reverse direction. All
 * of this state lives in mutable fields of one singleton object, so whichever screen writes last
 * decides what the next event reports.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.SiteSubSections
import com.raltalin.ondemand.analytics.model.xdm.Type
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.analyticsNormalised
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Trackable
import com.raltalin.ondemand.model.v3api.VideoItem
import org.koin.java.KoinJavaComponent

object AnalyticsActions {
    private val analyticsManager: AnalyticsManager by KoinJavaComponent.inject(AnalyticsManager::class.java)

    private var previousPageName: String = "home"
    private var nextPageName: String = "home"

    private var currentVideo : VideoItem? = null
    private var lastXdMClickSource: XdMClickSource? = null
    /**
     * Fallback sent when no click source is recorded, for example after onBackHandler or
     * trackAppAction has cleared it.
     */
    private val noClickSource: XdMClickSource = XdMClickSource("", Type.unknown.name, null, null)

    fun clearCurrentVideo(){
        currentVideo = null
    }

    /**
     * Each of the three overloads stores the page the tap happened on and its click source, for
     * use by the next page view.
     */
    fun registerClickSource(currentPageName: String, clickSource: XdMClickSource, nextScreenItem: Playable) {
        previousPageName = currentPageName
        lastXdMClickSource = clickSource
        Logger.d("Click source: $lastXdMClickSource" + "previous page Name $previousPageName")
    }

    fun registerClickSource(currentPageName: String, clickSource: XdMClickSource, route: String) {
        previousPageName = currentPageName
        lastXdMClickSource = clickSource
        Logger.d("Click source: $lastXdMClickSource" + "previous page Name $previousPageName")
    }

    fun registerClickSource(currentPageName: String, clickSource: XdMClickSource) {
        previousPageName = currentPageName
        lastXdMClickSource = clickSource
        Logger.d("Click source: $lastXdMClickSource" + "previous page Name $previousPageName")
    }

    /**
     * Example: with next "shows" and previous "home", a back press makes previous "shows" and next
     * "home". backDestination is only logged.
     */
    fun onBackHandler(backDestination: String? = null) {
        Logger.d("Analytics onBackHandler: $backDestination")
        // Swap the previous and next page names
        previousPageName = nextPageName.also { nextPageName = previousPageName }
        lastXdMClickSource = null
    }

    fun trackEvent(event: XdmEvent) {
        analyticsManager.trackUserAction(event, null)
    }

    fun trackAppAction() {
        lastXdMClickSource = null
    }

    fun trackErrorEvent(error : Boolean = false) {
        analyticsManager.trackErrorEvent(XdmEvent.Navigation.PageViews, error)
    }

    fun trackFavouriteEvent(location: String, added: Boolean) {
        analyticsManager.trackUserAction(
            if (added) XdmEvent.UserAction.AddToFavourites(location) else XdmEvent.UserAction.RemoveFromFavourites(location),
            null
        )
    }

    /**
     * The item's normalised title becomes nextPageName so that a later back press can swap it in.
     * The click source is not cleared here, so later page views reuse it until registerClickSource
     * replaces it or onBackHandler or trackAppAction clears it.
     */
    fun trackNavigationEvent(item: Trackable) {
        nextPageName = item.title.analyticsNormalised
        analyticsManager.trackNavigationEvent(
            item, XdmEvent.Navigation.PageViews, SiteSubSections(item.trackingURL), lastXdMClickSource ?: noClickSource, previousPageName
        )
    }

    /**
     * Sets the page name that the next page view reports as its previous page.
     */
    fun setCurrentPage(name : String){
        previousPageName = name
    }

    fun setCurrentVideo(video : VideoItem){
        currentVideo = video
    }

}
