/*
 * Defines the analytics events as one sealed hierarchy, in which each event carries a fixed name
 * string in value. The nested objects such as Navigation, VideoType and LoginActions only group
 * the events and are not events themselves. Marker interfaces such as LoginEvent, SearchEvent,
 * VideoMetadataEvent and ShareEvent let a caller pick out families with type checks. Some families
 * also carry extra fields that are read through those interfaces. Several subclasses share the
 * same name string, so only the concrete type tells them apart.
 */
package com.raltalin.ondemand.analytics.model.xdm

import android.app.Application
import com.raltalin.ondemand.model.v3api.VideoItem
import kotlinx.serialization.Serializable

/**
 * Serialization of an XdmEvent uses XdmEventSerializer instead of a generated serializer, so that
 * serializer must handle each subclass declared below.
 */
@Serializable(XdmEventSerializer::class)
sealed class XdmEvent(val value: String) {

    interface LoginEvent

    /**
     * Implemented only by VideoType.Loaded, which supplies the VideoItem that the event describes.
     */
    interface VideoMetadataEvent {
        val item: VideoItem
    }

    /**
     * The defaults stand for "not supplied": an empty string for the terms and -1 for the count.
     * An implementer overrides only what it has. For example, SuggestedSearchesClick("news")
     * reports searchedTerm "news", typedSearchKeyword "" and resultCount -1.
     */
    interface SearchEvent {
        val searchedTerm: String get() = ""
        val typedSearchKeyword: String get() = ""
        val resultCount: Int get() = -1
    }

    // ── Navigation actions ───────────────────────────────────────────────────────────────────────

    object Navigation {
        /**
         * Has the same name as the Search.SearchDirect data class but carries no search fields.
         * Both have the value "searchResult".
         */
        object SearchDirect : XdmEvent("searchResult")
        object SearchResult : XdmEvent("searchResultClick")
        object Deeplink : XdmEvent("deeplink")
        object Featured : XdmEvent("featured")
        object Search : XdmEvent("search")
        object PageViews : XdmEvent("web.webpagedetails.pageView")
        object ItemClicked : XdmEvent("web.webinteraction.linkClicks")
        object SearchResultClicked : XdmEvent("searchResultClicked")
        object MenuItemClicked : XdmEvent("menuItemClicked")
        object SupportQuestionViewed : XdmEvent("supportQuestionViewed")
    }

    object MenuType {
        object Live : XdmEvent("live")
        object Sports : XdmEvent("sports")
        /**
         * The name string contains a space, as does UserAction.ContinueWatching. Any consumer that
         * splits on whitespace would break these names apart.
         */
        object TvShows : XdmEvent("tv shows")
        object Movies : XdmEvent("movies")
    }

    // ── Search ───────────────────────────────────────────────────────────────────────────────────

    object Search {
        /**
         * Overrides none of the SearchEvent properties, so all three defaults apply. Its payload
         * is in location and interactionName instead.
         */
        data class SearchResultClick(
            val location: String,
            val interactionName: String,
        ) : XdmEvent("searchResultClick"), SearchEvent

        data class SuggestedSearchesClick(
            override val searchedTerm: String,
        ) : XdmEvent("searchResult"), SearchEvent

        data class SearchDirect(
            override val searchedTerm: String,
            override val typedSearchKeyword: String,
            override val resultCount: Int,
        ) : XdmEvent("searchResult"), SearchEvent
    }

    // ── Cast ─────────────────────────────────────────────────────────────────────────────────────

    object ConnectionType {
        object AirplayConnect : XdmEvent("airplayConnect")
        object CastDeviceSelected : XdmEvent("castDeviceSelected")
    }

    // ── Continue watching ────────────────────────────────────────────────────────────────────────

    object ContinueWatchingType {
        object Select : XdmEvent("selectContinueWatching")
        object Remove : XdmEvent("removeContinueWatching")
        object RemoveAll : XdmEvent("removeAllContinueWatching")
    }

    // ── User actions ─────────────────────────────────────────────────────────────────────────────

    object UserAction {
        /**
         * The location is declared as an override, so FavouriteAction requires it. AddToFavourites
         * and RemoveFromFavourites differ only in their name string.
         */
        data class AddToFavourites(override val location: String) : XdmEvent("favouritesAdded"), FavouriteAction
        data class RemoveFromFavourites(override val location: String) : XdmEvent("favouritesRemoved"), FavouriteAction
        /**
         * As data objects, these have a generated toString that returns the simple name, while the
         * plain objects elsewhere in this hierarchy use the default Object toString.
         */
        data object Launch : XdmEvent("appLaunch")
        data object VideoShared : XdmEvent("videoShared")
        data object NotificationsOpted : XdmEvent("notificationsOpted")
        data object UserInteraction : XdmEvent("userInteraction")
        data object Explore : XdmEvent("explore")
        data object Favourites : XdmEvent("favourites")
        data object ContinueWatching : XdmEvent("continue watching")
    }

    object PictureInPictureType {
        data object EnterPip : XdmEvent("videoPictureInPicture")
        data object ExitPip : XdmEvent("videoPictureInPictureDeactivate")
    }

    // ── Login ────────────────────────────────────────────────────────────────────────────────────

    object LoginActions {
        /**
         * hashEmail is null unless the caller passes it. The type field comes from LoginAction,
         * and the class is also a LoginEvent.
         */
        data class LoginSuccess(
            override val type: LoginType,
            val hashEmail: String? = null,
        ) : XdmEvent("login"), LoginAction, LoginEvent

        data class LoginInitiated(override val type: LoginType) : XdmEvent("loginInitiated"),
            LoginAction,
            LoginEvent

        /**
         * The message is required, unlike hashEmail on LoginSuccess. Every login outcome carries
         * its LoginType.
         */
        data class LoginFailed(
            override val type: LoginType,
            val message: String,
        ) : XdmEvent("loginFailed"), LoginAction, LoginEvent

        data object CreateAccountInitiated : XdmEvent("createAccountInitiated"), LoginEvent
        /**
         * The three step events do not implement LoginEvent. A check such as event is LoginEvent
         * therefore skips them, while CreateAccountInitiated and CreateAccountSuccess match.
         */
        data object CreateAccountStepOne : XdmEvent("createAccountStep1")
        data object CreateAccountStepTwo : XdmEvent("createAccountStep2")
        data object CreateAccountStepThree : XdmEvent("createAccountStep3")
        data object CreateAccountSuccess : XdmEvent("createAccountSuccess"), LoginEvent
        data object CreateAccountFailed : XdmEvent("createAccountFailed"), LoginEvent
        data object SendMagicLinkEmail : XdmEvent("sendMagicLinkEmail"), LoginEvent
        /**
         * The name string is "logout" even though the type is called SignOut.
         */
        data object SignOut : XdmEvent("logout"), LoginEvent
        data object ForgotPassword : XdmEvent("forgotPassword"), LoginEvent
        data object ResendConfirmationAccountEmail : XdmEvent("resendCreateAccountEmail"), LoginEvent
    }

    // ── Video ────────────────────────────────────────────────────────────────────────────────────

    object VideoType {
        /**
         * This is the only event here that carries a VideoItem, and the VideoMetadataEvent
         * interface exposes it.
         */
        data class Loaded(override val item: VideoItem) : XdmEvent("videoLoaded"), VideoMetadataEvent
        object Started : XdmEvent("videoStarted")
        object SkipIntroClick : XdmEvent("skipIntro_tap")
        object SkipIntroDisplayed : XdmEvent("skipIntro_display")
        object SkipRecapDisplayed : XdmEvent("skipRecap_display")
        object SkipRecapClick : XdmEvent("skipRecapClick")
        object SubtitleOff : XdmEvent("videoSubtitle_Off")
        object SubtitleOn : XdmEvent("videoSubtitle_On")
        object Closed : XdmEvent("videoClosed")
        object Resume : XdmEvent("videoResume")
        object Paused : XdmEvent("videoPaused")
        /**
         * The milestone objects are separate singletons, one for each threshold, rather than a
         * single class that takes a percentage.
         */
        object Milestone25 : XdmEvent("videoMilestone25")
        object Milestone50 : XdmEvent("videoMilestone50")
        object Milestone75 : XdmEvent("videoMilestone75")
        object Milestone95 : XdmEvent("videoMilestone95")
        object Complete : XdmEvent("videoComplete")
        object ChapterBreak : XdmEvent("videoChapterBreak")
        object AdHoliday : XdmEvent("videoAdHoliday")
        object CastStop : XdmEvent("videoCastStop")
        object CastStart : XdmEvent("videoCastStart")
        object CreditStart : XdmEvent("videoCreditStart")
    }

    // ── Share ────────────────────────────────────────────────────────────────────────────────────

    interface ShareEvent

    object Share {
        /**
         * The platform field is not part of ShareEvent. A consumer must cast to the concrete class
         * to read it, while SocialShareCancel carries no platform.
         */
        data class SocialShareStart(val platform: String) : XdmEvent("socialShareClick_start"), ShareEvent
        data class SocialShareComplete(val platform: String) : XdmEvent("socialShareClick_complete"), ShareEvent
        object SocialShareCancel : XdmEvent("socialShareClick_cancel"), ShareEvent
    }

    // ── Auto play ────────────────────────────────────────────────────────────────────────────────

    object AutoPlayType {
        object Display : XdmEvent("autoplay.display")
        object Lapse : XdmEvent("autoplay.lapse")
        object Tap : XdmEvent("autoplay.tap")
        object Credits : XdmEvent("autoplay.watchingCredits")
    }

    // ── Ad ───────────────────────────────────────────────────────────────────────────────────────

    object AdType {
        object Started : XdmEvent("adStarted")
        object Completed : XdmEvent("adCompleted")
        object MoreInfo : XdmEvent("adMoreInfo")
    }

    // ── End card ─────────────────────────────────────────────────────────────────────────────────

    object EndCardType {
        object Displayed : XdmEvent("endCardDisplayed")
        object Closed : XdmEvent("endCardClosed")
        object Tap : XdmEvent("endCardClick")
        object Credits : XdmEvent("endCardCredits")
    }

    /**
     * Pause and Resume map to the names "background" and "foreground".
     */
    object Lifecycle {
        object Pause : XdmEvent("background")
        /**
         * The Application can be null, and two Resume values are equal only when they hold equal
         * Application references.
         */
        data class Resume(val app: Application?) : XdmEvent("foreground")
    }

    /**
     * This empty companion gives extension functions a receiver of the form XdmEvent.Companion.
     */
    companion object
}
