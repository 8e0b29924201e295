/*
 * Assembles the XDM payload for a search event. It combines web page data from the wrapped event,
 * a mobile device entry, and a language and user-agent environment. It also adds identity data
 * read from AdobeAnalytics.appStorage and the advertising id. Each call to xdmData reads these
 * values again, so identities stored later appear in later payloads.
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

data class SearchEvent(val event: XdmEvent) : XDMEventData() {

    override fun xdmData(): XDMDataMap {
        // The event type is always the page-view navigation value, whichever search event is
        // wrapped.
        val eventType = XdmEvent.Navigation.PageViews.value
        val webPageEvent = XdmWebPageEvent.create(event)
        val device = XDMDevice.mobile
        val browserDetails =
            XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent")
        // The language is a BCP 47 tag such as "en-AU".
        val deviceLanguage = XDMDeviceLanguage(Locale.getDefault().toLanguageTag())
        val xdmEnvironment = XDMEnvironment(
            dc = deviceLanguage,
            browserDetails = browserDetails
        )
        val customCommerce = XDMDetails().createDetail(event.value)
        // A missing ECID becomes an empty string, while the hashed email is passed as stored.
        val core = XDMCore(
            ecid = AdobeAnalytics.appStorage.ecid.orEmpty(),
            hashedEmail = AdobeAnalytics.appStorage.hashedEmail
        )
        val endUserIDs = XDMEndUserIDs(AdvertisingId.advertisingId)
        val sbsId = XDMSBSiD(AdobeAnalytics.appStorage.janrainID.orEmpty())
        // Bundles the ECID, advertising id and janrain ID, with a missing janrain ID sent as an
        // empty string.
        val identification = XDMIdentification(core, endUserIDs, sbsId)
        val sbsCustom = XdmSbsCustom(customCommerce, identification)
        return XDMDataMap(
            web = webPageEvent,
            sbsCustom = sbsCustom,
            device = device,
            environment = xdmEnvironment,
            eventType = eventType
        )
    }
}
