/*
 * Describes an analytics event as a Type naming what happened, plus optional screen, user and
 * video context and a required attribute map. Every event-name enum here implements Type, so a
 * constant from any group can fill the name field. Each constant supplies the exact string that is
 * reported through value.
 */
package com.raltalin.ondemand.analytics.model

data class Event(
	val name: Type,
	val screen: Screen? = null,
	val user: User? = null,
	val video: Video? = null,
	val attributes: Map<String, Any>,
) {
	/**
	 * value is the reported event name. Different constants can share the same string, so compare
	 * Type instances rather than values when they must be told apart.
	 */
	interface Type {
		val value: String
	}
	
	/**
	 * VIEW_PAGE and ITEM_CLICKED report dotted XDM field paths, while the rest report plain event
	 * names.
	 */
	enum class NavigationType(override val value: String) : Type {
		
		// Navigation
		VIEW_PAGE("web.webpagedetails.pageViews"),
		ITEM_CLICKED("web.webinteraction.linkClicks"),
		
		// Menu
		MENU_ITEM_CLICKED("menuItemClicked"),
		
		// Help
		SUPPORT_QUESTION_VIEWED("supportQuestionViewed"),
		SEARCH_RESULT_CLICKED("searchResultClicked"),
		
		// Deep linking
		DEEPLINK("deeplink"),
		
		// Search
		SEARCH("search"),
		SEARCH_RESULT("searchResultClick"),
		SEARCH_DIRECT("searchResult"),

		FEATURED("featured")
	}

	enum class UserActionType(override val value: String) : Type {
		// Favourites
		ADD_TO_FAVOURITES("favouritesAdded"),
		REMOVE_FROM_FAVOURITES("favouritesRemoved"),
		
		// Sharing
		SOCIAL_SHARE_START("socialShareClick_start"),
		SOCIAL_SHARE_COMPLETE("socialShareClick_complete"),
		SOCIAL_SHARE_CANCEL("socialShareClick_cancel"),
		VIDEO_SHARED("videoShared"),
		
		// Clickable component
		USER_INTERACTION("userInteraction"),
		
		/**
		 * SEARCH_RESULT and SEARCH_DIRECT repeat NavigationType's strings. SEARCH_SUGGESTED also
		 * shares searchResult with SEARCH_DIRECT, so these three constants map to only two
		 * distinct values.
		 */
		SEARCH_RESULT("searchResultClick"),
		SEARCH_SUGGESTED("searchResult"),
		SEARCH_DIRECT("searchResult"),

		/**
		 * Some values contain spaces, as here and in MenuType.TV_SHOWS, so consumers must not
		 * assume every value is a camelCase name.
		 */
		CONTINUE_WATCHING("continue watching"),
		EXPLORE("explore"),
		FAVOURITES("favourites"),
		NOTIFICATIONS_OPTED("notificationsOpted"),

		LAUNCH("appLaunch")
	}

	enum class VideoType(override val value: String) : Type {
		LOADED("videoLoaded"),
		STARTED("videoStarted"),
		PAUSED("videoPaused"),
		RESUME("videoResume"),
		COMPLETE("videoComplete"),
		CHAPTER_BREAK("videoChapterBreak"),
		CLOSED("videoClosed"),
		MILESTONE_25("videoMilestone25"),
		MILESTONE_50("videoMilestone50"),
		MILESTONE_75("videoMilestone75"),
		MILESTONE_95("videoMilestone95"),
		CREDIT_START("videoCreditStart"),
		CAST_START("videoCastStart"),
		CAST_STOP("videoCastStop"),
		SUBTITLE_ON("videoSubtitleOn"),
		/**
		 * Values are reported verbatim, so exact casing and underscores such as the one in
		 * videoSubtitle_Off must be kept.
		 */
		SUBTITLE_OFF("videoSubtitle_Off"),
		SKIP_RECAP_DISPLAYED("skipRecap_display"),
		SKIP_INTRO_DISPLAYED("skipIntro_display"),
		SKIP_RECAP_CLICK("skipRecapClick"),
		SKIP_INTRO_CLICK("skipIntroClick"),
		AD_HOLIDAY("videoAdHoliday")
	}

	enum class PictureInPictureType(override val value: String) : Type {
		ENTER_PIP("videoPictureInPicture"),
		EXIT_PIP("videoPictureInPictureDeactivate")
	}

	enum class MenuType(override val value: String) : Type {
		LIVE("live"),
		SPORTS("sports"),
		MOVIES("movies"),
		TV_SHOWS("tv shows")
	}

	enum class ContinueWatchingType(override val value: String) : Type {
		SELECT("selectContinueWatching"),
		REMOVE("removeContinueWatching"),
		REMOVE_ALL( "removeAllContinueWatching"),
	}

	enum class AutoPlayType(override val value: String) : Type {
		DISPLAY("autoplay.display"),
		LAPSE("autoplay.lapse"),
		TAP("autoplay.tap"),
		CREDITS("autoplay.watchingCredits")
	}

	enum class EndCardType(override val value: String) : Type {
		DISPLAYED("endCardDisplayed"),
		TAP("endCardClick"),
		CREDITS("endCardCredits"),
		CLOSED("endCardClosed")
	}

	enum class AdType(override val value: String) : Type {
		STARTED("adStarted"),
		COMPLETED("adCompleted"),
		MORE_INFO("adMoreInfo")
	}

	enum class ConnectionType(override val value: String) : Type {
		AIRPLAY_CONNECT("airplayConnect"),
		CAST_DEVICE_SELECTED("castDeviceSelected"),
	}
}
