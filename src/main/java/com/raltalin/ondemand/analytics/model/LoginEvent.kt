/*
 * Turns one XdmEvent into the XDM payload for a login interaction by assembling web, device,
 * environment, custom identification and user-account sections into one XDMDataMap. Each xdmData
 * call reads identifiers from AdobeAnalytics.appStorage and AdvertisingId at that moment, so the
 * payload reflects their values when it is built, not when the event was created.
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
import com.raltalin.ondemand.analytics.model.xdm.XDMSBSUserAccount
import com.raltalin.ondemand.analytics.model.xdm.XDMSBSiD
import com.raltalin.ondemand.analytics.model.xdm.XDMUserAccount
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmSbsCustom
import com.raltalin.ondemand.analytics.model.xdm.XdmWebPageEvent
import com.raltalin.ondemand.common.AdvertisingId
import java.util.Locale

/**
 * Data-class equality compares only the wrapped event.
 */
internal data class LoginEvent(
    val event: XdmEvent,
) : XDMEventData() {
    /**
     * Event details use the wrapped event's own value rather than eventType, and the user-account
     * section nests an account interaction built from that same event.
     */
    override fun xdmData(): XDMDataMap {
        // The type is fixed to the navigation item-clicked value whatever event is wrapped.
        val eventType = XdmEvent.Navigation.ItemClicked.value
        // No referrer is involved here; the web section is built from the event alone.
        val xdmWebPageEvent = XdmWebPageEvent.create(event)

        // Language is the default locale as a language tag, for example English in Australia gives
        // "en-AU"; the user agent falls back to a fixed string when the http.agent property is
        // unset.
        val data: XDMDataMap =
            XDMDataMap(
                web = xdmWebPageEvent,
                device = XDMDevice.mobile,
                environment =
                    XDMEnvironment(
                        browserDetails = XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent"),
                        dc =
                            XDMDeviceLanguage(
                                language = Locale.getDefault().toLanguageTag(),
                            ),
                    ),
                eventType = eventType,
                sbsCustom =
                    XdmSbsCustom(
                        eventDetails = XDMDetails().createDetail(event.value),
                        identification =
                            XDMIdentification(
                                core = XDMCore().createCore(event),
                                endUser = XDMEndUserIDs(AdvertisingId.advertisingId),
                                sbs = XDMSBSiD(AdobeAnalytics.appStorage.janrainID ?: ""),
                            ),
                    ),
                userAccount =
                    XDMUserAccount().createUserAccount(
                        event = event,
                        userAccount =
                            XDMSBSUserAccount()
                                .createAccountInteraction(event = event),
                    ),
            )
        return data
    }
}
