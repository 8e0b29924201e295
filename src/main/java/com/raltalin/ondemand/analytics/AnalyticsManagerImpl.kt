/*
 * Implements AnalyticsManager by routing tracking calls to receivers injected through Koin. Error,
 * lifecycle, navigation and user actions go to the Adobe receiver, and video events go to both
 * receivers. Ad id and Janrain id updates are stored locally and passed on to the receivers. The
 * class also pushes backMethod out to its list of trackers.
 */
package com.raltalin.ondemand.analytics

import android.content.Context
import com.raltalin.ondemand.analytics.model.BackMethod
import com.raltalin.ondemand.analytics.model.xdm.SiteSubSections
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.analytics.receiver.AdobeReceiver
import com.raltalin.ondemand.analytics.receiver.WeltazoReceiver
import com.raltalin.ondemand.model.fda.catalogue.Trackable
import java.util.ArrayList
import kotlinx.coroutines.Deferred
import org.koin.java.KoinJavaComponent.inject

class AnalyticsManagerImpl: AnalyticsManager {
    var initialized = false
    override var aaid = "unknown"
    override var limitAdTrackingEnabled = false
    private var trackers: List<AnalyticsTracker> = ArrayList()
    override var activityAnalyticsProviders: List<ActivityAnalytics> = ArrayList()
    override var videoAnalyticsProviders: List<VideoAnalytics> = ArrayList()
    var janrainID = ""
    /**
     * Setting this pushes the value to each tracker before storing it; with no trackers only the
     * field changes.
     */
    @Deprecated("tied to AnalyticsTracker")
    var backMethod: BackMethod = BackMethod.NONE
        set(value) {
            trackers.forEach { it.backMethod = value }
            field = value
        }

    /**
     * Maps each tracker's userIDCode to its userID, then adds the aaid entry. Because + replaces
     * existing keys, a tracker code of "aaid" is overwritten, and when trackers share a code the
     * last one wins. Example: codes x and y give keys x, y and aaid.
     */
    @Deprecated("tied to AnalyticsTracker")
    private fun externalIDs(aaid: String): Map<String, String> = trackers
        .map { it.userIDCode to it.userID }
        .toMap() + ("aaid" to aaid)

    private val adobeReceiver : AdobeReceiver by inject(AdobeReceiver::class.java)
    /**
     * Computed on every read by asking the WeltaZo receiver; the result is not cached.
     */
    override val weltazoNextSessionId: String? get() = weltazoReceiver.generateNextSessionID()


    fun initialise(context: Context, production : Boolean = false, connectionType: String) {
        initialized = true
    }

    override fun trackErrorEvent(event: XdmEvent, error: Boolean) {
        adobeReceiver.trackErrorEvent(event, error)
    }

    override fun trackLifecycleAction(event: XdmEvent) {
        adobeReceiver.trackLifecycleAction(event)
    }

    override fun trackNavigationEvent( item: Trackable, event: XdmEvent, siteSections: SiteSubSections, source: XdMClickSource, fromPageName: String) {
        adobeReceiver.trackNavigationEvent(item,event,siteSections,source,fromPageName)
    }

    override fun trackUserAction(event: XdmEvent, source: XdMClickSource?) {
        adobeReceiver.trackUserAction(event,source)
    }

    override fun trackVideoEvent(event: XdmEvent) {
    }

    /**
     * The flag is stored first because the aaid choice on the next line reads it.
     */
    override fun updateAdId(aaid: String, limit: Boolean) {
        limitAdTrackingEnabled = limit
        // Opted-out users are recorded as "optout" instead of their advertising id
        this.aaid = if (limitAdTrackingEnabled) "optout" else aaid
        // Both receivers get the advertising id as passed in, together with the limit flag, not
        // the stored opt-out value.
        adobeReceiver.updateAdId(Pair(aaid, limit))
        weltazoReceiver.updateAdId(Pair(aaid, limit))
    }

    fun setAdvertisingIDs(advertisingIdInfo: Deferred<Pair<String, Boolean>>? = null) {
    }

    /**
     * Koin's inject is lazy, so reading it from weltazoNextSessionId above works regardless of
     * declaration order.
     */
    val weltazoReceiver: WeltazoReceiver by inject(WeltazoReceiver::class.java)

    /**
     * The id is kept locally and forwarded only to the WeltaZo receiver.
     */
    override fun updateJanrainID(id: String) {
        this.janrainID = id
        weltazoReceiver.updateJanrainID(id)
    }

    /**
     * WeltaZo receives each event before Adobe.
     */
    override fun trackVideoEvent(event: VideoEvent) {
        weltazoReceiver.trackVideoEvent(event)
        adobeReceiver.trackVideoEvent(event)
    }

}
