/*
 * Builds the XDM page-view payload that records how the user reached a page, folding the tracked
 * item, its site subsections and any load error into the web page details. Callers pass the
 * referrer through the overload that takes an XdmWebReferrer, and the parameterless overload
 * forwards a default-constructed one. Identifiers come from AdobeAnalytics.appStorage and
 * AdvertisingId on each call.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.NavEventPageBuilder
import com.raltalin.ondemand.analytics.model.xdm.SiteSubSections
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
import com.raltalin.ondemand.model.fda.catalogue.Trackable
import java.util.Locale

/**
 * An event that describes how the user got to a particular page in the Navigational Experience.
 */
internal data class NavigationEvent(
    val item: Trackable,
    val siteSubSections: SiteSubSections,
    val error: Throwable?
) : XDMReferredEventData() {
    /**
     * The referrer goes into the web section unchanged, and webInteraction stays null, so only
     * page details and the referrer are sent.
     */
    override fun xdmData(referrer: XdmWebReferrer): XDMDataMap {
        // This one value sets both the top-level type and the event details.
        val eventType = XdmEvent.Navigation.PageViews.value
        val xdmWebPageEvent = XdmWebPageEvent(
            webPageDetails = NavEventPageBuilder.xdmWebPageDetails(item, siteSubSections, error),
            webReferrer = referrer,
            webInteraction = null
        )

        // Core identity is built inline from the stored ECID, or an empty string when none is
        // stored, plus the stored hashed email; user agent and language follow the same fallbacks
        // as LoginEvent.
        val data: XDMDataMap = XDMDataMap(
            web = xdmWebPageEvent,
            device = XDMDevice.mobile,
            environment = XDMEnvironment(
                browserDetails = XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent"),
                dc = XDMDeviceLanguage(
                    language = Locale.getDefault().toLanguageTag(),
                )
            ),
            eventType = eventType,
            sbsCustom = XdmSbsCustom(
                eventDetails = XDMDetails().createDetail(eventType),
                identification = XDMIdentification(
                    core = XDMCore(
                        ecid = AdobeAnalytics.appStorage.ecid ?: "",
                        hashedEmail = AdobeAnalytics.appStorage.hashedEmail
                    ),
                    endUser = XDMEndUserIDs(AdvertisingId.advertisingId),
                    sbs = XDMSBSiD(AdobeAnalytics.appStorage.janrainID ?: ""),
                )
            ),
            userAccount = XDMUserAccount(
                loginStatus = loggedIn,
            )
        )
        // The user account carries only the login status, with no account-interaction section.
        return data
    }

    /**
     * Callers without a referrer get the same payload built with a default-constructed
     * XdmWebReferrer.
     */
    override fun xdmData(): XDMDataMap {
        return xdmData(XdmWebReferrer())
    }
}
