/*
 * Sends analytics calls to a list of trackers chosen at start-up. initialise must run first: it
 * records the platform, the build flags and a cleaned version, picks trackers by UI mode and waits
 * for the advertising ID. Only then does it set initialized, so any earlier event, page or
 * lifecycle call is dropped. Every call carries the user ID field and a map of each tracker's user
 * ID plus the advertising ID.
 */
package com.raltalin.ondemand.common.analytics

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import kotlinx.coroutines.Deferred
import java.util.Locale

object AnalyticsManager {
    /**
     * Empty until initialise replaces it, and every loop that sends calls to trackers reads this
     * list.
     */
    private var trackers: MutableList<AnalyticsTracker> = ArrayList()

    const val TOP_LEVEL_REFERRER = "SBS On Demand"
    val TOP_LEVEL_ROW = MenuType.SIDE.key
    const val REFERRER_NAME = "referrer"
    const val REFERRER_ROW = "referrer_row"
    const val REFERRER_ASSET = "referrer_asset"
    const val REFERRER_TRACKING_CODE = "referrer_tracking_code"
    const val REFERRER_TYPE = "referrer_type"

    const val NAME = "ondemand"
    var initialized = false
        private set

    var janrainID : String = ""

    /**
     * Setting this pushes the value to each tracker in the list at that moment, then stores it.
     */
    var backMethod = BackMethod.NONE
        set(value) {
            trackers.forEach {
                it.backMethod = value
            }
            field = value
        }

    var isProduction: Boolean = false
        private set
    var isStore: Boolean = false
        private set
    var limitAdTrackingEnabled: Boolean = false
        private set

    /**
     * Uses the platform's short name and the stripped version, so it holds the default version
     * until initialise has run.
     */
    val weltazoVendorId: String
        get() = "sbsondemand_${platform.platform}_$appVersion"

    /**
     * Holds either the advertising ID or optout, and stays unknown until updateAdId runs.
     */
    var aaid = "unknown"
        private set(value) {
            field = value
        }

    val playerName: String
        get() {
            return platform.playerName
        }

    val convivaPlayerName: String
        get() {
            return platform.convivaPlayerName
        }

    val platformShortName
        get() = platform.platform

    private var platform: PlatformType = PlatformType.APP

    var appVersion = "0.0.0"
        private set

    const val AAID_ID_CODE = "aaid"
    const val EXPERIENCE_CLOUD_ID_CODE = "sbs_juuid"
    const val AVID_ID_CODE = "AVID"

    suspend fun initialise(
        context: Context,
        advertisingIdInfo: Deferred<Pair<String, Boolean>>,
        platform: PlatformType = PlatformType.APP,
        appVersion: String = "0.0.0",
        production: Boolean,
        store: Boolean
    ) {
        this.platform = platform
        this.isProduction = production
        this.isStore = store

        // Strip off leading 'v' and everything from the first '-'
        this.appVersion = appVersion
            .removePrefix("v")
            .replace("-.+\$".toRegex(), "")

        val adobe = AdobeTracker(context, platform.adobePlatform)

        // Masking uiMode leaves only the device type. Anything but a television gets all three
        // trackers and is tagged tablet or phone, depending on whether the screen layout is at
        // least large.
        if (context.resources.configuration.uiMode and
            Configuration.UI_MODE_TYPE_MASK != Configuration.UI_MODE_TYPE_TELEVISION
        ) {
            trackers = mutableListOf(
                adobe,
                NielsenTracker(context, platform.platform),
                BranchTracker(context)
            )
            deviceType = if (context.resources.configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) "tablet" else "phone"
        } else {
            trackers = mutableListOf(adobe)
            deviceType = "tv"
        }

        // Suspends until the advertising ID lookup finishes, so initialized turns true only after
        // aaid is set.
        updateAdId(advertisingIdInfo.await())

        initialized = true
    }

    var deviceType: String = ""

    /**
     * second is the limit-ad-tracking flag; when it is true, the ID in first is never stored.
     */
    fun updateAdId(advertisingIdInfo: Pair<String, Boolean>) {
        limitAdTrackingEnabled = advertisingIdInfo.second
        aaid = if (limitAdTrackingEnabled) "optout" else advertisingIdInfo.first
    }

    fun trackEvent(type: Event.Type, data: AnalyticsData) {
        if (!initialized) {
            return
        }
        for (tracker in trackers) {
            tracker.trackEvent(type, janrainID, data, externalIDs(aaid))
        }
    }

    fun trackPage(page: String, type: Event.Type, data: AnalyticsData) {
        if (!initialized) {
            return
        }
        for (tracker in trackers) {
            tracker.trackPage(page, type, janrainID, data, externalIDs(aaid))
        }
    }

    fun trackDeeplinkCampagin(uri: Uri) {
        if (!initialized) {
            return
        }
        (trackers.first { it is AdobeTracker } as AdobeTracker).trackDeeplinkCampaign(uri)
    }

    fun startLifeCycleTracking() {
        if (!initialized) {
            return
        }
        for (tracker in trackers) {
            tracker.startLifeCycleTracking()
        }
    }

    fun pauseLifeCycleTracking() {
        if (!initialized) {
            return
        }
        for (tracker in trackers) {
            tracker.pauseLifeCycleTracking()
        }
    }

    /**
     * Maps each tracker's userIDCode to its userID. On a duplicate code the later tracker wins,
     * and the aaid entry, added last, replaces any tracker entry with the same key.
     */
    private fun externalIDs(aaid: String): Map<String, String> {
        return trackers
            .map {
                Pair(it.userIDCode, it.userID)
            }
            .toMap() + Pair(AAID_ID_CODE, aaid)
    }

    /**
     * This method skips the initialized check, but before initialise the list is empty, so it does
     * nothing. A null name sets the launcher-home page name instead.
     */
    fun handleIncomingAndroidTVChannel(name: String?) {
        for (tracker in trackers) {
            if (name == null) {
                tracker.lastPageName = "s:androidtv:launcher:home"
            } else {
                tracker.lastPageName = "s:androidtv:launch-channel:$name"
            }
        }
    }

    fun analyticsNameFromPage(pageName: String, platform: String): String {
        var rootName = "s:$NAME:app:$platform"

        val url = Uri.parse(pageName)

        val pathSegments = url.path

        // With platform tv, movies/drama has a path containing a slash and gives
        // s:ondemand:app:tv:movies:drama, while Home Page gives s:ondemand:app:tv:home-page. Names
        // set by handleIncomingAndroidTVChannel parse with a scheme and no path, so they keep
        // their form.
        rootName = if (pathSegments != null && pathSegments.contains("/")) {
            "$rootName:${pathSegments.replace("/", ":").replace(":ondemand",":")}"
        } else {
            if (pageName.contains("s:androidtv:launch-channel")) {
                pageName
            } else {
                "$rootName:$pageName"
            }
        }
        // Runs of whitespace become one '-'; lowercasing is locale-independent.
        rootName = rootName.replace("\\s+".toRegex(), "-").lowercase(Locale.ROOT)

        return rootName.sanitizeCatchUp()
    }
}
