/*
 * Describes one analytics event: a type tag, optional screen, user and video context, and a
 * required attributes map. Every event kind is an enum implementing Type, so name can hold a
 * constant from any family, and its value gives the string form. As a data class, two events are
 * equal only when every field, including attributes, matches.
 */
package com.raltalin.ondemand.common.analytics

data class Event(
  val name: Type,
  val screen: Screen? = null,
  val user: User? = null,
  val video: Video? = null,
  val attributes: Map<String, Any>
) {

  /**
   * Common supertype that lets name hold a constant from any enum below; a new family just
   * implements it.
   */
  interface Type {
    val value: String
  }

  enum class VideoType(override val value: String) : Type {
    LOADED("videoLoaded"),
    STARTED("videoStarted"),
    PAUSED("videoPaused"),
    RESUME("videoResume"),
    COMPLETE("videoComplete"),
    CHAPTER_BREAK("videoChapterBreak"),
    CLOSED("videoClosed"),
    /**
     * Milestone constants are the types a Milestone stores alongside its percentage.
     */
    MILESTONE_25("videoMilestone25"),
    MILESTONE_50("videoMilestone50"),
    MILESTONE_75("videoMilestone75"),
    MILESTONE_95("videoMilestone95"),
    CREDIT_START("videoCreditStart"),
    CAST_START("videoCastStart"),
    CAST_STOP("videoCastStop"),
    SUBTITLE_ON("videoSubtitleOn"),
    SUBTITLE_OFF("videoSubtitleOff")
  }

  enum class AdType(override val value: String) : Type {
    STARTED("adStarted"), COMPLETED("adCompleted"), MORE_INFO("adMoreInfo")
  }

  enum class AutoPlayType(override val value: String) : Type {
    /**
     * Autoplay values use dotted names, unlike the camelCase strings in the other families.
     */
    DISPLAY("autoplay.display"),
    LAPSE("autoplay.lapse"),
    TAP("autoplay.tap"),
    CREDITS("autoplay.watchingCredits")
  }

  enum class ConnectionType(override val value: String) : Type {
    AIRPLAY_CONNECT("airplayConnect"),
    CAST_DEVICE_SELECTED("castDeviceSelected")
  }

  enum class ContinueWatchingType(override val value: String) : Type {
    SELECT("selectContinueWatching"),
    REMOVE("removeContinueWatching"),
    REMOVE_ALL("removeAllContinueWatching")
  }

  enum class EndCardType(override val value: String) : Type {
    DISPLAYED("endCardDisplayed"),
    /**
     * TAP's string is endCardClick, so the constant name and value differ.
     */
    TAP("endCardClick"),
    CREDITS("endCardCredits"),
    CLOSED("endCardClosed")
  }

  enum class UserActionType(override val value: String) : Type {
    ADD_TO_FAVOURITES("addToFavourites"),
    REMOVE_FROM_FAVOURITES("removeFromFavourites"),
    VIDEO_SHARED("videoShared"),
    USER_INTERACTION("userInteraction"),
    NOTIFICATIONS_OPTED("notificationsOpted")
  }

  enum class NavigationType(override val value: String) : Type {
    ITEM_CLICKED("itemClicked"),
    MENU_ITEM_CLICKED("menuItemClicked"),
    SUPPORT_QUESTION_VIEWED("supportQuestionViewed"),
    SEARCH_RESULT_CLICKED("searchResultClicked"),
    DEEPLINK("deeplink"),
    SEARCH("search")
  }

  /**
   * Auth related events
   */
  enum class LoginType(override val value: String) : Type {
    LOGIN_INITIATED("loginInitiated"),
    LOGIN_SUCCESS("loginSuccess"),
    LOGIN_FAILED("loginFailed"),
    CREATE_ACCOUNT_INITIATED("createAccountInitiated"),
    CREATE_ACCOUNT_SUCCESS("createAccountSuccess"),
    CREATE_ACCOUNT_FAILED("createAccountFailed"),
    FORGOT_PASSWORD("forgotPassword"),
    SIGN_OUT("signOut"),
    /**
     * The value reads resendCreateAccountEmail, so match on the string, not the constant name.
     */
    RESEND_CONFIRMATION_ACCOUNT_EMAIL("resendCreateAccountEmail"),
    SEND_MAGIC_LINK_EMAIL("sendMagicLinkEmail")
  }
}
