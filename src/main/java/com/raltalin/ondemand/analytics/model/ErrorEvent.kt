/*
 * Builds the analytics data map for an error-flagged page event. ErrorEvent wraps an XdmEvent and
 * an error flag, and xdmData gathers device, environment (user agent and locale), custom
 * identification, login status and web page details into one XDMDataMap. The no-argument overload
 * forwards to the referrer overload with a newly constructed XdmWebReferrer.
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
import com.raltalin.ondemand.analytics.model.xdm.XDMUserAccount
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmSbsCustom
import com.raltalin.ondemand.analytics.model.xdm.XdmWebPageEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmWebReferrer
import com.raltalin.ondemand.common.AdvertisingId
import java.util.Locale

data class ErrorEvent(
	val event: XdmEvent,
	val error: Boolean
) : XDMReferredEventData() {

	override fun xdmData(): XDMDataMap = xdmData(XdmWebReferrer())

	override fun xdmData(referrer: XdmWebReferrer): XDMDataMap {
		
		// The event type is fixed to page views whatever the wrapped event is, so only the web
		// page details below depend on event and error.
		val action = XdmEvent.Navigation.PageViews

		val actionInfo = action.value
		
		val webPageDetails = XdmWebPageEvent.create(event, error)
		
		// device specific information
		val xDMDevice = XDMDevice.mobile
		
		// browser specific information
		val userAgentString = System.getProperty("http.agent")
		// When the http.agent system property is unset, getProperty returns null and this fixed
		// placeholder string is sent instead.
		val userAgent = userAgentString ?: "Example Player User Agent"
		val xDMBrowserDetails = XDMBrowserDetails(userAgent = userAgent)
		
		// language specific information
		val xDMName = Locale.getDefault().toLanguageTag()
		// toLanguageTag yields a BCP 47 tag, for example en-AU when the default locale is English
		// (Australia).
		val language = XDMDeviceLanguage(language = xDMName)
		val environment = XDMEnvironment(
			browserDetails = xDMBrowserDetails,
			dc = language
		)
		
		// custom tags
		val details = XDMDetails().createDetail(action.value)
		// A missing ECID or Janrain ID becomes an empty string through orEmpty rather than null.
		// The hashed email and advertising ID are passed through unchanged.
		val sbs = XDMIdentification(
			core = XDMCore(
				ecid = AdobeAnalytics.appStorage.ecid.orEmpty(),
				hashedEmail = AdobeAnalytics.appStorage.hashedEmail
			),
			endUser = XDMEndUserIDs(gaid = AdvertisingId.advertisingId),
			sbs = XDMSBSiD(janrainId = AdobeAnalytics.appStorage.janrainID.orEmpty()),
		)
		val xCustom = XdmSbsCustom(eventDetails = details, identification = sbs)
		
		// user specific information
		val isLoggedIn = loggedIn
		val userAccount = XDMUserAccount(
			loginStatus = isLoggedIn
		)
		
		return XDMDataMap(
			device = xDMDevice,
			environment = environment,
			sbsCustom = xCustom,
			eventType = actionInfo,
			web = webPageDetails,
			userAccount = userAccount
		)
	}
}
