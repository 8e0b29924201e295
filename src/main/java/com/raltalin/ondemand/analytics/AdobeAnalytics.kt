/*
 * Wraps the Adobe Experience Platform Mobile SDK in static companion helpers. These cover one-time
 * setup that configures the app id and registers extensions, sending XDM maps as Edge experience
 * events, and forwarding app pause and start to the lifecycle extension. A filter also decides
 * which video events are worth sending. State lives in companion fields: the initialized flag
 * makes initialise a one-shot call, and the Experience Cloud ID obtained during setup is written
 * to the injected AppStorage. initialise should run before events are sent, since it configures
 * the SDK and registers the Edge extension.
 */
package com.raltalin.ondemand.analytics

import android.app.Application
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.consent.Consent
import com.adobe.marketing.mobile.edge.identity.Identity
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.analytics.model.xdm.XDMBrowserDetails
import com.raltalin.ondemand.analytics.model.xdm.XDMDeviceLanguage
import com.raltalin.ondemand.analytics.model.xdm.XDMEnvironment
import com.raltalin.ondemand.analytics.model.xdm.XDMEnvironmentInfo
import com.raltalin.ondemand.analytics.model.xdm.XDMIdentification
import com.raltalin.ondemand.analytics.model.xdm.XDMUserAccount
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import java.util.Locale
import org.koin.java.KoinJavaComponent

open class AdobeAnalytics {
    companion object {
        private val prodAppID = "YOUR_ADOBE_PROD_APP_ID"
        private val qaAppID = "YOUR_ADOBE_QA_APP_ID"
        private val debugAppID = "YOUR_ADOBE_DEBUG_APP_ID"
        /**
         * Read by appId during companion initialization and by isRunningUnitTest;
         * setRunningUnitTest can change it afterwards.
         */
        private var runningUnitTest = false
        private var initialized = false
        /**
         * Resolved lazily from Koin on first access, which happens in the ECID callback inside
         * initialise.
         */
        val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)
        /**
         * Evaluated once when the companion is initialized, while runningUnitTest still holds its
         * initial false. The choice therefore rests on BuildConfig.HAS_RELEASED: true selects
         * prodAppID and false selects debugAppID.
         */
        val appId: String =
            if (!runningUnitTest && BuildConfig.HAS_RELEASED) {
                prodAppID
            } else {
                debugAppID
            }

        val userAccount: XDMUserAccount? = null
        val xdmIdentification: XDMIdentification? = null

        /**
         * An empty map is logged and dropped. Otherwise the map becomes the event's XDM schema,
         * and the Edge callback logs its eventType entry along with the full map.
         */
        fun sendEventsToAdobe(xdmData: MutableMap<String, Any>) {
            if (xdmData.isEmpty()) {
                Logger.d("\nAdobe Event:\n EMPTY \n")
                return
            }
            val event = ExperienceEvent.Builder().setXdmSchema(xdmData).build()
            Edge.sendEvent(event) { _ ->
                Logger.d(
                    "CDP: Sent ${
                        event.xdmSchema["eventType"]
                    } to Adobe Edge $xdmData",
                )
            }
        }
        fun setAdobeApplication(app: Application) {
            // Only replaces the SDK's application when it differs from the one already set.
            if (MobileCore.getApplication() != app) {
                MobileCore.setApplication(app)
            }
        }

        fun getXdmEnvironment(): XDMEnvironment {
            // The default locale's BCP 47 tag, for example en-AU, becomes the device language.
            val language = Locale.getDefault().toLanguageTag()

            val adobeLanguage: XDMDeviceLanguage = XDMDeviceLanguage(language)
            // Uses the JVM http.agent property when present and falls back to a fixed string
            // otherwise.
            val ua = System.getProperty("http.agent") ?: "Example Player User Agent"
            val adobeUserAgent: XDMBrowserDetails = XDMBrowserDetails(userAgent = ua)
            val environment: XDMEnvironment =
                XDMEnvironment(
                    sbs = XDMEnvironmentInfo(),
                    dc = adobeLanguage,
                    browserDetails = adobeUserAgent,
                )
            return environment
        }

        fun initialise(application: Application) {
            // Repeated calls return early; the flag is set only after configuration and extension
            // registration have been issued.
            if (initialized) return

            MobileCore.setLogLevel(LoggingMode.DEBUG)
            MobileCore.setApplication(application)
            MobileCore.configureWithAppID(appId)
            MobileCore.registerExtensions(
                listOf(
                    UserProfile.EXTENSION,
                    Identity.EXTENSION,
                    Lifecycle.EXTENSION,
                    Assurance.EXTENSION,
                    Consent.EXTENSION,
                    Signal.EXTENSION,
                    Edge.EXTENSION,
                ),
            ) { Logger.d("AEP Mobile SDK is initialized") }

            // The callback runs when the SDK delivers the ID and stores it in AppStorage.
            Identity.getExperienceCloudId {
                appStorage.ecid = it

                Logger.d("Adobe ECID $it")
            }
            initialized = true
        }

        fun isRunningUnitTest(): Boolean = runningUnitTest

        fun setRunningUnitTest(isRunningUnitTest: Boolean) {
            runningUnitTest = isRunningUnitTest
        }

        fun lifecyclePause() {
            MobileCore.lifecyclePause()
        }

        /**
         * Attaches the event's application to the SDK when the event carries one, then starts a
         * lifecycle session with no extra context data.
         */
        fun lifecycleStart(event: XdmEvent.Lifecycle.Resume) {
            val application = event.app
            if (application != null) {
                setAdobeApplication(application)
            }

            MobileCore.lifecycleStart(null)
        }

        // ignore events that we do not want to send to Adobe
        fun validVideoEvent(event: VideoEvent): Boolean {
            // Each listed subtype is rejected and every other VideoEvent is accepted, so any
            // subtype not named here is sent.
            fun isValid(): Boolean =
                when (event) {
                    is VideoEvent.Start -> false
                    is VideoEvent.Load -> false
                    is VideoEvent.Milestone -> false
                    is VideoEvent.Milestone10 -> false
                    is VideoEvent.Milestone25 -> false
                    is VideoEvent.Milestone50 -> false
                    is VideoEvent.Milestone75 -> false
                    is VideoEvent.Milestone95 -> false
                    is VideoEvent.EnterPictureInPicture -> false
                    is VideoEvent.ExitPictureInPicture -> false
                    is VideoEvent.ChapterBreak -> false
                    is VideoEvent.SubtitlesOn -> false
                    is VideoEvent.SubtitlesOff -> false
                    is VideoEvent.AutoPlayTap -> false
                    is VideoEvent.AutoPlayLapse -> false
                    is VideoEvent.AutoPlayCredits -> false
                    is VideoEvent.AutoPlayDisplay -> false
                    is VideoEvent.SkipIntroClick -> false
                    is VideoEvent.SkipIntroDisplayed -> false
                    is VideoEvent.SkipRecapClick -> false
                    is VideoEvent.SkipRecapDisplayed -> false
                    is VideoEvent.AdHoliday -> false
                    is VideoEvent.Complete -> false
                    is VideoEvent.VideoSkipForward -> false
                    is VideoEvent.VideoSkipBackward -> false
                    is VideoEvent.Close -> false
                    else -> true
                }

            return isValid()
        }
    }
}
