/*
 * Turns a catalogue page, plus an optional error, into the XDM data map for a page-view event. The
 * referrer overload of xdmData builds the web page details, a fixed mobile device type, an
 * environment from the system user agent and default locale, identification from
 * AdobeAnalytics.appStorage and AdvertisingId, and the login status. The overload without
 * arguments passes an empty referrer and delegates to it.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.PageXdmBuilder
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
import com.raltalin.ondemand.analytics.model.xdm.XDMUserAccount
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmSbsCustom
import com.raltalin.ondemand.analytics.model.xdm.XdmWebPageEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmWebReferrer
import com.raltalin.ondemand.common.AdvertisingId
import com.raltalin.ondemand.model.fda.catalogue.Page
import java.util.Locale

data class PageViewEvent(
    val page: Page,
    val subSection2: String? = null,
    val subSection3: String? = null,
    val error: Throwable? = null,
) : XDMReferredEventData() {

    /**
     * Stored IDs, locale and user agent are read each time this runs, not when the event is
     * constructed, so two calls can return different maps.
     */
    override fun xdmData(referrer: XdmWebReferrer): XDMDataMap {
        val readEvent: XdmEvent = XdmEvent.Navigation.PageViews
        val eventType = readEvent.value
        // The error goes to PageXdmBuilder together with the page, and the result is paired with
        // the caller's referrer.
        val webPageDetail = XdmWebPageEvent(PageXdmBuilder.xdmWebPageDetails(page, error), referrer)

        val deviceType = XDMDevice.mobile

        // "http.agent" is the system property holding the default HTTP user agent; when it is
        // unset, the fixed fallback string is used.
        val browserDetails = XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent")
        // Produces a BCP 47 tag, so English in Australia gives "en-AU".
        val localeTag =Locale.getDefault().toLanguageTag()
        val language = XDMDeviceLanguage(localeTag)
        val environment = XDMEnvironment(
            dc = language, browserDetails = browserDetails
        )
        // The detail is built from the same event value that is sent as eventType, so the two
        // always match.
        val details = XDMDetails().createDetail(readEvent.value)
        // A null ecid becomes an empty string, while hashedEmail is passed through unchanged.
        val core = XDMCore(
            ecid = AdobeAnalytics.appStorage.ecid.orEmpty(), hashedEmail = AdobeAnalytics.appStorage.hashedEmail
        )
        val allDeviceIds = XDMEndUserIDs(gaid = AdvertisingId.advertisingId)
        // A null janrainID becomes an empty string, just as ecid does.
        val sbsSiteID = XDMSBSiD(janrainId = AdobeAnalytics.appStorage.janrainID.orEmpty())
        val identification = XDMIdentification(core, allDeviceIds, sbsSiteID)
        val sbsCustom = XdmSbsCustom(details, identification)
        // This local shadows the property of the same name and holds its value as read here.
        val loggedIn = loggedIn
        val user = XDMUserAccount(loginStatus = loggedIn)

        return XDMDataMap(
            web = webPageDetail,
            sbsCustom = sbsCustom,
            userAccount = user,
            device = deviceType,
            environment = environment,
            eventType = eventType
        )
    }

    /**
     * Wraps a referrer whose sbs is null and delegates, so both overloads build the map the same
     * way.
     */
    override fun xdmData(): XDMDataMap {
        return xdmData(XdmWebReferrer(sbs = null))
    }
}
