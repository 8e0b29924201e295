/*
 * Builds the analytics data map for any event. It collects the device locale, the user agent and
 * the stored identity values. When the event is a VideoEvent with an item, it also adds media
 * details. All of this is bundled with web-page data into one XDMDataMap, which is logged before
 * it is returned.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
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
import com.raltalin.ondemand.analytics.model.xdm.sbsMedia
import com.raltalin.ondemand.common.AdvertisingId
import com.raltalin.ondemand.common.util.Logger
import java.util.Locale

data class VideoXdmEvent(val event: XdmEvent) : XDMEventData() {

    override fun xdmData(): XDMDataMap {
        // A non-video event gives null here. Then item is null and sbsMedia stays null instead of
        // the cast throwing.
        val vidEvent = event as? VideoEvent
        val item = vidEvent?.item
        val web = XdmWebPageEvent.create(event)
        val context = XDMEnvironment(
            dc = XDMDeviceLanguage(Locale.getDefault().toLanguageTag()),
            browserDetails = XDMBrowserDetails(userAgent = System.getProperty("http.agent") ?: "SBS OnDemand User Agent"),
        )
        val sbsCustom = XdmSbsCustom(
            eventDetails = XDMDetails().createDetail(event.value),
            identification = XDMIdentification(
                core = XDMCore(ecid = AdobeAnalytics.appStorage.ecid ?: "", hashedEmail = AdobeAnalytics.appStorage.hashedEmail),
                endUser = XDMEndUserIDs(gaid = AdvertisingId.advertisingId),
                sbs = XDMSBSiD(janrainId = AdobeAnalytics.appStorage.janrainID ?: "")
            ),
            sbsMedia = item?.let { it.sbsMedia(vidEvent) }
        )
        return XDMDataMap(
            web = web,
            sbsCustom = sbsCustom,
            device= XDMDevice.mobile,
            environment = context,
            eventType = event.value,
        ).also {
            Logger.d("Video Event Data Map:\n$it")
        }
    }

    companion object
}
