/*
 * Sends analytics to the Adobe Mobile SDK. trackEvent reports user actions with
 * Analytics.trackAction, and trackPage reports screen changes with Analytics.trackState; each
 * builds a Packet of screen, user, event and environment. Both paths first call
 * syncIDsByLoginStatus, which stores the user ID, renames the external IDs and syncs them with
 * Visitor under an authentication state chosen from the event type and stored preferences. Action
 * packets take their screen from lastPageName, which only trackPage updates. backMethod is
 * one-shot state that trackPage reads and resets on every call.
 */
package com.raltalin.ondemand.common.analytics

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.adobe.mobile.Visitor
import com.adobe.mobile.VisitorID
import com.raltalin.ondemand.analytics.model.Environment
import com.raltalin.ondemand.common.R
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Needs a Context for the SDK configuration and resources, and platformString, which picks the
 * page names and the environment appName prefix.
 */
class AdobeTracker(val context: Context, private val platformString: String) : AnalyticsTracker {
    /**
     * Raw page, not analytics name, of the last page state sent; while it is null, action packets
     * carry no screen and trackPage compares against an empty previous name.
     */
    override var lastPageName: String? = null
    /**
     * Consumed by the next trackPage call, so a back navigation set here affects only one page
     * report.
     */
    override var backMethod = BackMethod.NONE

    /**
     * Key in the external IDs that is renamed to sbs_juuid before syncing with Visitor.
     */
    override var userIDCode = "AdobeID"

    /**
     * Every assignment, including the one made in syncIDsByLoginStatus, also passes the ID to the
     * SDK as its user identifier.
     */
    override var userID = ""
        set(userID) {
            field = userID
            Config.setUserIdentifier(userID)
        }

    init {
        // Uses the application context, so the SDK keeps no reference to a shorter-lived Context
        // such as an Activity.
        Config.setContext(context.applicationContext)
    }

    override fun startLifeCycleTracking() {
        // The advertising ID is supplied through a Callable, so AnalyticsManager.aaid is read when
        // the SDK runs the task; this is submitted before lifecycle collection starts.
        Config.submitAdvertisingIdentifierTask(Callable { AnalyticsManager.aaid })
        Config.collectLifecycleData()
    }

    override fun pauseLifeCycleTracking() {
        Config.pauseCollectingLifecycleData()
    }

    override fun trackEvent(type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        val eventMap = data.dataMap
        // Login, user-action and navigation types carry no video; video-related types expect data
        // to be a Video, and otherwise log an error and go on with a null video. Any other type
        // returns without sending anything.
        val video: Video? = when (type) {
            is Event.LoginType, is Event.UserActionType, is Event.NavigationType -> {
                null
            }
            is Event.ContinueWatchingType, is Event.VideoType, is Event.EndCardType, is Event.AutoPlayType -> {
                if (data !is Video) {
                    Logger.e("Unexpected data type: AnalyticsData must be of type Video")
                }
                data as? Video
            }
            else -> {
                return
            }
        }

        // The ID sync runs here for every action that gets past the type check, so tracking an
        // action also updates the stored user ID and Visitor IDs.
        val analyticsPacket = createEventTrackingPacket(
                userID,
                externalIDs,
                video,
                type,
                eventMap,
                syncIDsByLoginStatus(type, userID, externalIDs))
        Analytics.trackAction(type.value, analyticsPacket.toMap())
    }

    /**
     * Passes the deep-link URI straight to the SDK; no packet is built and lastPageName is
     * unchanged.
     */
    fun trackDeeplinkCampaign(uri: Uri) {
        Config.trackAdobeDeepLink(uri)
    }

    /**
     * The screen is only built when a page was reported before; the asset ID is the video's ID, or
     * empty when there is no video or ID.
     */
    private fun createEventTrackingPacket(userID: String, externalIDs: Map<String, String>, video: Video?, type: Event.Type,
                                          eventData: Map<String, Any>, userStatus: User.LoginStatus): Packet {
        val user = User(userID, externalIDs, userStatus)

        var screen: Screen? = null
        val assetID = video?.info?.ID ?: ""

        lastPageName?.let { page ->
            var baseAnalyticsName = AnalyticsManager.analyticsNameFromPage(page, platformString)

            // Login start and magic-link email events replace the page's name with a fixed sign-in
            // name; for example LOGIN_INITIATED on any page reports AA_LOGIN_SIGN_IN.
            when (type) {
                Event.LoginType.LOGIN_INITIATED -> {
                    baseAnalyticsName = AA_LOGIN_SIGN_IN
                }
                Event.LoginType.SEND_MAGIC_LINK_EMAIL -> {
                    baseAnalyticsName = AA_LOGIN_SIGN_IN_MAGIC_LINK
                }
                else -> {
                }
            }

            // The analytics name stands in for both the page and the asset name when choosing the
            // category.
            val category = Screen.Category.fromPage(baseAnalyticsName, baseAnalyticsName)
            val screenInfo = Screen.Info(baseAnalyticsName, assetID, context.getString(R.string.language), "", null, null)
            screen = Screen(screenInfo, category)
        }

        val event = Event(type, screen, null, video, eventData)
        Logger.d(event.toMap().toString())
        return Packet(screen, user, event, environmentObject)
    }

    override fun trackPage(page: String, type: Event.Type, userID: String, data: AnalyticsData, externalIDs: Map<String, String>) {
        // The value is copied and reset before the type check, so even an ignored page report
        // clears a pending back navigation.
        val backMethod = this.backMethod
        this.backMethod = BackMethod.NONE

        // Only navigation and user-action types are reported as pages.
        when (type) {
            is Event.NavigationType, is Event.UserActionType -> {
            }
            else -> {
                return
            }
        }

        val analyticsName = AnalyticsManager.analyticsNameFromPage(page, platformString)
        // Analytics names are compared rather than raw pages, so two pages with the same analytics
        // name count as one screen; with no previous page the previous name is empty.
        val previousPage = if (lastPageName == null) "" else AnalyticsManager.analyticsNameFromPage(lastPageName!!, platformString)

        // A repeat of the same screen is skipped unless data is a PageReferrer, and lastPageName
        // only moves when a state is actually sent.
        if (previousPage != analyticsName || data is PageReferrer) {
            val analyticsPacket = createPageTrackingPacket(page, previousPage, User(userID, externalIDs, syncIDsByLoginStatus(type, userID, externalIDs)), data, backMethod)
            Logger.d(analyticsPacket.toMap().toString())
            Analytics.trackState(analyticsName, analyticsPacket.toMap())

            lastPageName = page
        }
    }

    /**
     * Tracks user journeys though menus, landing pages and other content
     */
    fun createPageTrackingPacket(page: String, lastPage: String, user: User, data: AnalyticsData, backMethod: BackMethod): Packet {
        var referringScreen = ""
        var referringRow = ""
        var contentType: String? = null
        var assetName: String? = null
        var campaignId = ""

        // Screen and row are lowercased with Locale.ROOT, so Page lookups and the fixed-string
        // matches below do not depend on the device locale.
        if (data is PageReferrer) {
            referringScreen = data.screenName?.lowercase(Locale.ROOT) ?: ""
            referringRow = data.rowName?.lowercase(Locale.ROOT) ?: ""
            contentType = data.contentType
            assetName = data.assetName
            campaignId = data.trackingCode ?: ""
        }

        // The category uses the asset name when the referrer gives one, else the page itself.
        val category = Screen.Category.fromPage(page, assetName ?: page, contentType)

        val previousPageEnum = Page.find(referringScreen)
        val currentPageEnum = Page.find(page)
        var clickSource: Screen.Info.ClickSection? = null

        // A campaign is attached when arriving from a deep link, even with an empty tracking code,
        // or whenever a tracking code is present.
        val campaign: Screen.Info.Campaign? = if (previousPageEnum == Page.DEEPLINK || campaignId.isNotEmpty()) {
            Screen.Info.Campaign(campaignId)
        } else null

        // The event is derived from the referring row before it is rewritten below
        var event: Event? = createEvent(previousPageEnum, currentPageEnum, referringScreen, referringRow, assetName
                ?: "")

        // The click source type starts empty and each branch except the menu one sets its own.
        val clickSourceData = createClickSource(
                previousPageEnum, page, currentPageEnum, "", referringRow, contentType
                        ?: "", assetName ?: "")

        val sectionType = clickSourceData.title
        val sectionName = clickSourceData.type

        // The row becomes the click section's third field: template rows take the last raw page in
        // lowercase, search results and menu rows keep the row, a search referrer becomes
        // "search", and anything else takes the last path segment of the referring screen, e.g.
        // "shows/drama" gives "drama".
        referringRow = when {
            referringRow.contains("template", true) && lastPageName != null -> {
                lastPageName?.lowercase(Locale.ROOT) ?: ""
            }
            currentPageEnum == Page.SEARCH_RESULT || rowIsMenuType(referringRow) -> referringRow
            previousPageEnum == Page.SEARCH -> "search"
            else -> referringScreen.split("/").lastOrNull() ?: ""
        }
        when {
            // A pending back navigation wins over every other case: the referrer-based event is
            // dropped and the click section names how the user went back.
            backMethod != BackMethod.NONE -> {
                event = null
                clickSource = Screen.Info.ClickSection("back", when (backMethod) {
                    BackMethod.ACTION_BAR_CLOSE -> "close"
                    BackMethod.REMOTE -> "remoteControl"
                    else -> "closeback"
                }, "")
            }
            // Arriving on the search page with SearchData replaces the event with a search event
            // carrying that data, and sends no click section.
            currentPageEnum == Page.SEARCH && data is SearchData -> {
                event = Event(name = Event.NavigationType.SEARCH, attributes = data.dataMap)
                clickSource = null
            }
            else -> {
                clickSource = Screen.Info.ClickSection(sectionType, sectionName, referringRow)
            }
        }

        val analyticsName = AnalyticsManager.analyticsNameFromPage(page, platformString)
        // The previous page here is the analytics name computed by trackPage, not the raw
        // referrer.
        val screenInfo = Screen.Info(analyticsName, "", context.getString(R.string.language), lastPage, clickSource, campaign)
        val screen = Screen(screenInfo, category)
        return Packet(screen, user, event, environmentObject)
    }

    /**
     * Returns the row to report and its click source type; for a menu referrer the passed type is
     * kept, which createPageTrackingPacket gives as empty.
     */
    private fun createClickSource(previousPage: Page?, page: String, currentPage: Page?, clickSourceType: String, referringRow: String, contentType: String, assetName: String): ClickSourceData {
        var clickSourceType = clickSourceType
        var referringRow = referringRow

        when (previousPage) {
            Page.MENU -> { //Menu
                referringRow = page.lowercase(Locale.ROOT)
            }
            // From search to a search-result page, the page path is reported with ":" in place of
            // "/", e.g. "search/drama" gives "search:drama" with type "searchmenu"; any other page
            // takes its type from the row.
            Page.SEARCH, Page.SEARCH_RESULT -> { //Search
                when (currentPage) {
                    Page.SEARCH_RESULT -> { //Result
                        referringRow = page.replace("/", ":").lowercase(Locale.ROOT)
                        clickSourceType = "searchmenu"
                    }
                    else -> {
                        clickSourceType = defaultClickSourceType(referringRow)
                    }
                }
            }
            Page.FEATURED -> {
                // An empty row on the featured page is reported as the hero carousel.
                if (referringRow.isEmpty()) {
                    referringRow = "hero carousel"
                    clickSourceType = "hero"
                } else {
                    clickSourceType = defaultClickSourceType(referringRow)
                }
            }
            Page.DEEPLINK -> {
                referringRow = ""
                clickSourceType = ""
            }
            Page.LAUNCHCHANNEL -> {
                clickSourceType = "launch-channel"
            }
            else -> {
                // Menu rows report the current page and collection-like rows report the asset
                // name, e.g. content type "genre" with asset "Comedy" gives "comedy"; other rows
                // are kept.
                clickSourceType = defaultClickSourceType(referringRow)

                referringRow = when {
                    rowIsMenuType(referringRow) -> page.lowercase(Locale.ROOT)
                    isCollectionType(referringRow, contentType) -> assetName.lowercase(Locale.ROOT)
                    else -> referringRow
                }
            }
        }

        return ClickSourceData(referringRow, clickSourceType)
    }

    /**
     * Picks the event implied by where the user came from, or null when the referrer implies none.
     */
    private fun createEvent(previousPage: Page?, currentPage: Page?, referringPage: String, referringRow: String, assetName: String): Event? {
        var event: Event? = null

        when (previousPage) {
            Page.MENU -> {
                event = Event(name = Event.NavigationType.MENU_ITEM_CLICKED, attributes = emptyMap())
            }
            Page.SEARCH, Page.SEARCH_RESULT -> {
                when (currentPage) {
                    Page.SEARCH_RESULT -> { //Result

                    }
                    else -> {
                        // The filter is the text after the last ":" of the referring screen, e.g.
                        // "search:movies" gives "movies"; with no ":" it is "all".
                        val searchFilter = referringPage.split(":")
                        val filterSelected = if (searchFilter.size > 1) searchFilter.last() else "all"

                        val searchResultClickedData = mapOf(
                            "search.filterSelected" to filterSelected,
                            "search.sectionClicked" to referringRow,
                            "search.titleClicked" to assetName
                        )

                        event = Event(
                        name = Event.NavigationType.SEARCH_RESULT_CLICKED, attributes = searchResultClickedData)
                    }
                }
            }
            Page.FEATURED -> {
                // The row is already lowercase here, so only the exact "continue watching" row
                // yields an event; other featured rows give null.
                event = when (referringRow) {
                    "continue watching" -> {
                        val continueWatchingSelectData = mapOf(
                            "eventTitle" to assetName
                        )
                        Event(name = Event.ContinueWatchingType.SELECT, attributes = continueWatchingSelectData)
                    }
                    else -> null
                }
            }
            Page.DEEPLINK -> { //Deeplink
                event = Event(name = Event.NavigationType.DEEPLINK, attributes = mapOf("a.action" to "deeplink"))
            }
            else -> {
                event = null // no data for other previous pages
            }
        }
        return event
    }

    /**
     * A row named after a MenuType key, ignoring case, is a menu; any other row, including an
     * empty one, counts as a carousel.
     */
    private fun defaultClickSourceType(referringRow: String): String = if (rowIsMenuType(referringRow)) "menu" else "carousel"
    private fun rowIsMenuType(referringRow: String): Boolean = MenuType.values().any { referringRow.equals(it.key, true) }
    private fun isCollectionType(referringRow: String, contentType: String): Boolean =
            contentType.isEmpty() ||
            contentType.equals("genre", true) ||
            contentType.equals("collection", true) ||
            contentType.equals("channel", true) ||
            referringRow.equals("genres", true) ||
            referringRow.equals("collections", true) ||
            referringRow.equals("movie collections", true)

    data class ClickSourceData(val title: String, val type: String)

    /**
     * Checks run in order, so explicit login and sign-out events win over stored state. Assigning
     * userID also forwards it to Config through the setter.
     */
    private fun syncIDsByLoginStatus(type: Event.Type, userID: String, externalIDs: Map<String, String>): User.LoginStatus {
        this.userID = userID

        val modifiedExternalIDs = renameExternalIDsForExperienceCloudID(externalIDs)
        when {
            type === Event.LoginType.LOGIN_SUCCESS -> { //Successful login
                // On login the AVID entry is left out of the authenticated sync, while sign-out
                // sends all IDs including AVID.
                Visitor.syncIdentifiers(removeAVIDForExperienceCloudID(modifiedExternalIDs), VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED)
                return User.LoginStatus.LOGIN
            }
            type === Event.LoginType.SIGN_OUT -> { //Sign out
                Visitor.syncIdentifiers(modifiedExternalIDs, VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_LOGGED_OUT)
                return User.LoginStatus.LOGOUT
            }
            userID.isNotEmpty() -> { //User is logged in?
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // With a user ID, the state is authenticated only when a token is stored; an ID
                // without a token is reported as logged out.
                val visitorIdstate = if (PreferencesHelper.getToken(prefs).isNullOrEmpty()) VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_LOGGED_OUT else VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED

                Visitor.syncIdentifiers(removeAVIDForExperienceCloudID(modifiedExternalIDs), visitorIdstate)
                return if (visitorIdstate == VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED) User.LoginStatus.LOGIN else User.LoginStatus.LOGOUT
            }
            else -> {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // Without a user ID, a device that logged in before is logged out, otherwise the
                // state is unknown and the user anonymous; AVID stays in this sync.
                val visitorIdstate = if (PreferencesHelper.hasLoginBefore(prefs)) VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_LOGGED_OUT else VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_UNKNOWN

                Visitor.syncIdentifiers(modifiedExternalIDs, visitorIdstate)
                return if (visitorIdstate === VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_UNKNOWN) User.LoginStatus.ANONYMOUS else User.LoginStatus.LOGOUT
            }
        }
    }

    /**
     * External ID keys are renamed to the Experience Cloud ID naming convention
     */
    private fun renameExternalIDsForExperienceCloudID(externalIDs: Map<String, String>): Map<String, String> {
        // Two passes: "aaid" becomes "AVID", then the key equal to userIDCode becomes "sbs_juuid",
        // e.g. {aaid: x, AdobeID: y} gives {AVID: x, sbs_juuid: y}. When two keys end up with the
        // same name, the later entry wins.
        return mutableMapOf<String, String>().apply {
            externalIDs.forEach { this[if (it.key == "aaid") "AVID" else it.key] = it.value }
        }.mapKeys { if (it.key == userIDCode) "sbs_juuid" else it.key }
    }

    private fun removeAVIDForExperienceCloudID(externalIDs: Map<String, String>): Map<String, String> = externalIDs.filterKeys { it != "AVID" }

    /**
     * Rebuilt on each access. The local platformString shadows the property, so osType gets the
     * constructor value while appName gets the prefixed lowercase one, e.g. a TV platform becomes
     * "ondemand:stb:" followed by the platform string.
     */
    private val environmentObject: Environment
        get() {
            val platformString = when {
                platformString.equals(PlatformType.APP.platform, true) -> "ondemand:app:"
                platformString.equals(PlatformType.TV.platform, true) -> "ondemand:stb:"
                else -> "ondemand:"
            }.plus(platformString.lowercase(Locale.ROOT))
            return Environment(osType = this.platformString, appName =  platformString, language = Locale.getDefault().language)
        }

    companion object {
        /**
         * AA_LOGIN_SIGN_IN and AA_LOGIN_SIGN_IN_MAGIC_LINK replace the screen name for the
         * matching login events in createEventTrackingPacket.
         */
        const val AA_LOGIN_SIGN_IN = "s:ondemand:login:sign-in"
        const val AA_LOGIN_SIGN_IN_EMAIL = "s:ondemand:login:sign-in:email"
        const val AA_LOGIN_SIGN_IN_PASSWORD = "s:ondemand:login:sign-in:password"
        const val AA_LOGIN_SIGN_IN_ENTER_EMAIL = "s:ondemand:login:sign-in:enter-email"
        const val AA_LOGIN_SIGN_IN_ENTER_PASSWORD = "s:ondemand:login:sign-in:enter-password"
        const val AA_LOGIN_SIGN_IN_MAGIC_LINK = "s:ondemand:sign-in:magic-link"

        /**
         * Read from the SDK on every access, not stored by the tracker.
         */
        val adobeUserIdentifier: String
            get() = Visitor.getMarketingCloudId()
    }
}
