/*
 * Builds the analytics payload for a page-view event from an XdmEvent. It combines the event's web
 * page and detail entries with device, locale, user-agent and stored identity values into one
 * XDMDataMap. Only the web and detail parts depend on the wrapped event. Everything else is read
 * from system or shared state each time xdmData runs.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.XDMBrowserDetails
import com.raltalin.ondemand.analytics.model.xdm.XDMCore
import com.raltalin.ondemand.analytics.model.xdm.XDMDataMap
import com.raltalin.ondemand.analytics.model.xdm.XDMDetails
import com.raltalin.ondemand.analytics.model.xdm.XDMDevice
import com.raltalin.ondemand.analytics.model.xdm.XDMDeviceLanguage
import com.raltalin.ondemand.analytics.model.xdm.XDMEndUserIDs
import com.raltalin.ondemand.analytics.model.xdm.XDMEnvironment
import com.raltalin.ondemand.analytics.model.xdm.XDMIdentification
import com.raltalin.ondemand.analytics.model.xdm.XDMSBSiD
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmSbsCustom
import com.raltalin.ondemand.analytics.model.xdm.XdmWebPageEvent
import com.raltalin.ondemand.common.AdvertisingId
import java.util.Locale

data class UserEvent(val event: XdmEvent) : XDMEventData() {
    override fun xdmData(): XDMDataMap {
        // The event type is always the page-view value, whichever XdmEvent is wrapped.
        val eventType = XdmEvent.Navigation.PageViews.value
        val webPage = XdmWebPageEvent.create(event)
        val device = XDMDevice.mobile
        // The locale tag comes from the JVM default. The user agent falls back to a fixed string
        // when the http.agent system property is unset.
        val environment = XDMEnvironment(
            dc = XDMDeviceLanguage(language = Locale.getDefault().toLanguageTag()),
            browserDetails = XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent")
        )
        val sbsCustom = XDMDetails().createDetail(event.value)
        // A missing ecid or janrainID becomes an empty string rather than null, while hashedEmail
        // and the advertising id pass through unchanged.
        val core = XDMIdentification(
            core = XDMCore(ecid = AdobeAnalytics.appStorage.ecid ?: "", hashedEmail = AdobeAnalytics.appStorage.hashedEmail),
            endUser = XDMEndUserIDs(gaid = AdvertisingId.advertisingId),
            sbs = XDMSBSiD(janrainId = AdobeAnalytics.appStorage.janrainID ?: "")
        )
        val mySBS = XdmSbsCustom(eventDetails = sbsCustom, identification = core)
        return XDMDataMap(
            eventType = eventType,
            sbsCustom = mySBS,
            device = device,
            environment = environment,
            web = webPage
        )
    }
}
