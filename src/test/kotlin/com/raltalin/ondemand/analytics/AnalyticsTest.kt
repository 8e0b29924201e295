/*
 * Checks what AnalyticsManager sends out. The first test starts the app and looks among the events
 * Edge.getSentEvents records for the home page's page view, reading the nested XDM maps by key.
 * The second test feeds video events into the manager as the player would, then reads the meter
 * requests that the backend run by BackendRule has received. Both tests call settle so the
 * manager's asynchronous sends can finish before anything is read.
 */
package com.raltalin.ondemand.analytics

import android.app.Activity
import au.com.weltazo.oztamservice.WeltaZoService
import com.adobe.marketing.mobile.Edge
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.model.v3api.Weltazo
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Analytics: what AnalyticsManager's receivers hand to Adobe Edge (the stand-in) and to the meter (the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theHomePagesViewReachesAdobeAsAPageViewEvent() {
        startApp()
        // Only page-view events are kept, and any other event type sent to Edge is ignored.
        val views = Edge.getSentEvents().map { it.xdmSchema }.filter { it["eventType"] == "web.webpagedetails.pageView" }
        val web = views.map { it["web"] as Map<*, *> }
            .single { (it["webPageDetails"] as Map<*, *>)["URL"] == "f6f01cec-76b4-5631-b2db-50ca8bcf8766" }
        val details = web["webPageDetails"] as Map<*, *>
        assertEquals(mapOf("value" to 1), details["pageViews"])
        // The counter is a map holding value 1, and the error flag must be false, not merely
        // absent.
        assertEquals(false, details["isErrorPage"])
        // the referrer names the page the viewer came from: at launch, home
        assertEquals("home", ((web["webReferrer"] as Map<*, *>)["_sbs"] as Map<*, *>)["previousPageName"])
    }

    @Test
    fun aPlaybacksLoadAndBeginReachTheMeter() {
        // what the player hands over when a video loads and starts (BaseVideoStreamActivity)
        val player = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The manager comes from the global Koin graph, the same instance the app's own code
        // receives.
        val analytics = KoinJavaComponent.get<AnalyticsManager>(AnalyticsManager::class.java)
        // Arguments follow Weltazo's constructor order; the publisher and media ids are the ones
        // each meter request must repeat below.
        val weltazo = Weltazo("publisher-1", "100002", "https://www.broadcaster.example/hls/100002/master.m3u8",
            "application/x-mpegURL", 3120, "one", Weltazo.MediaProperties(0, "2001", "100002", "Harbour Lights", "The Keeper", "M"))
        analytics.trackVideoEvent(VideoEvent.Load(player, null, weltazo))
        // The callback always reports position 0.0.
        analytics.trackVideoEvent(VideoEvent.Start(player, null, WeltaZoService.WeltaZoCallback { 0.0 }))
        settle(3)
        // then an ad break starts
        analytics.trackVideoEvent(VideoEvent.AdBreakStarted(null))
        settle(3)

        // Requests are returned in the order the backend received them.
        val requests = backend.backend.meterRequests()
        // Only the first entry of each request's events array is read, so each request is expected
        // to carry one event, in the order sent.
        assertEquals(listOf("LOAD", "BEGIN", "AD_BEGIN"), requests.map { it.getAsJsonArray("events")[0].asJsonObject["event"].asString })
        requests.forEach {
            assertEquals("publisher-1", it["publisherId"].asString)
            assertEquals("100002", it["mediaId"].asString)
        }
    }
}
