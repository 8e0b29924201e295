/*
 * Stores session values, settings and usage counters in one private SharedPreferences file and
 * exposes each as a property of AppStorage. Most properties read the file on every get and write
 * it with a synchronous commit on every set. A few properties are delegated to typed preference
 * delegates that share the same preferences object. The token setter also posts to liveToken so
 * observers follow changes. Property initializers run top to bottom, so preferences must stay
 * first: both liveToken and the delegates read it while the object is built.
 */
package com.raltalin.ondemand.common

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.BooleanPreferenceDelegate
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.LongPreferenceDelegate
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.StringPreferenceDelegate

class PreferencesStorage(val context: Context) : AppStorage {

    /**
     * Opened in MODE_PRIVATE under the companion's file name, so every instance built from any
     * Context of the app reads and writes the same stored values.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        pref_file,
        Context.MODE_PRIVATE
    )

    /**
     * Seeded once, during construction, from the stored token through the token getter. After that
     * only the token setter updates it, so a token written to the file by any other route is not
     * seen by observers.
     */
    override val liveToken = MutableLiveData(token)

    /**
     * Each delegate is built with the shared preferences, a key from PreferenceKeys and a third
     * constructor value. The subtitle, autoPlay, ignoreAds, skip interval, adOptOut and
     * lowQualityCasting properties below delegate to them.
     */
    private val subtitleDelegate = StringPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.SUBTITLE, "OFF"
    )

    private val autoPlayDelegate = BooleanPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.AUTO_PLAY, true
    )

    private val ignoreAdsDelegate = BooleanPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.IGNORE_ADS, false
    )

    /**
     * 15L * 1000L is 15000, given in milliseconds by the key and property names; the skip-back
     * delegate below uses the same value.
     */
    private val skipForwardIntervalMsDelegate = LongPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.SKIP_FWD, 15L * 1000L
    )

    private val skipBackIntervalMsDelegate = LongPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.SKIP_BACK, 15L * 1000L
    )

    private val adOptOutDelegate = BooleanPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.AD_OPT_OUT, false
    )

    private val lowQualityCastingDelegate = BooleanPreferenceDelegate<PreferencesStorage>(
        preferences, PreferenceKeys.CAST_LOW_QUALITY, false
    )

    /**
     * Kept only in memory, never written to preferences, so every new instance starts with null.
     */
    override var uniqueId: String? = null

    /**
     * The getter returns null when no token has been stored.
     */
    override var token: String?
        get() = preferences.getString(PreferenceKeys.TOKEN, null)
        set(value) {
            // commit() writes to disk before returning, and its Boolean result is ignored here.
            // Passing null to putString removes the key, so setting null clears the token.
            preferences.edit().apply {
                putString(PreferenceKeys.TOKEN, value)
                commit()
            }

            // Posted only after the commit, so observers are told about a value that is already
            // persisted. postValue may be called from any thread and delivers on the main thread;
            // if several posts land before delivery, only the last one is seen.
            liveToken.postValue(value)
        }

    override var ecid: String?
        get() = preferences.getString(PreferenceKeys.ECID, null)
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.ECID, value)
                commit()
            }
        }

    override var apiToken: String?
        get() = preferences.getString(PreferenceKeys.API_TOKEN, null)
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.API_TOKEN, value)
                commit()
            }
        }

    override var janrainID: String?
        get() = preferences.getString(PreferenceKeys.JANRAIN, null)
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.JANRAIN, value)
                commit()
            }
        }

    override var featureFlagEnabled: Boolean
        get() = preferences.getBoolean(PreferenceKeys.FEATURE_FLAG_ENABLED, false)
        set(value) {
            preferences.edit().apply {
                putBoolean(PreferenceKeys.FEATURE_FLAG_ENABLED, value)
                commit()
            }
        }

    /**
     * When nothing is stored, getString returns null and toString() turns it into the text "null",
     * so this getter never returns a Kotlin null.
     */
    override var previousScreen: String
        get() = preferences.getString(PreferenceKeys.PREVIOUS_SCREEN, null).toString()
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.PREVIOUS_SCREEN, value)
                commit()
            }
        }

    override var hashedEmail: String?
        get() = preferences.getString(PreferenceKeys.HASHEDEMAIL, null)
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.HASHEDEMAIL, value)
                commit()
            }
        }

    /**
     * Counters default to 0 and the setter stores exactly what it is given. Incrementing is a
     * read-then-write by the caller, for example launchCount = launchCount + 1, and it is not
     * atomic across threads.
     */
    override var launchCount: Int
        get() = preferences.getInt(PreferenceKeys.LAUNCH_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.LAUNCH_COUNT, value)
                commit()
            }
        }

    override var moviesWatchedCount: Int
        get() = preferences.getInt(PreferenceKeys.MOVIES_WATCHED_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.MOVIES_WATCHED_COUNT, value)
                commit()
            }
        }

    override var totalWatchCount: Int
        get() = preferences.getInt(PreferenceKeys.TOTAL_WATCH_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.TOTAL_WATCH_COUNT, value)
                commit()
            }
        }


    override var liveStreamsCount: Int
        get() = preferences.getInt(PreferenceKeys.LIVE_STREAMS_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.LIVE_STREAMS_COUNT, value)
                commit()
            }
        }

    override var watchNextClickCount: Int
        get() = preferences.getInt(PreferenceKeys.WATCH_NEXT_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.WATCH_NEXT_COUNT, value)
                commit()
            }
        }

    override var recEndCardUsedCount: Int
        get() = preferences.getInt(PreferenceKeys.REC_END_CARD_USED_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.REC_END_CARD_USED_COUNT, value)
                commit()
            }
        }

    override var autoplayCount: Int
        get() = preferences.getInt(PreferenceKeys.AUTOPLAY_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.AUTOPLAY_COUNT, value)
                commit()
            }
        }

    override var watchedFinalEpisodeCount: Int
        get() = preferences.getInt(PreferenceKeys.WATCHED_FINAL_EPISODE_COUNT, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.WATCHED_FINAL_EPISODE_COUNT, value)
                commit()
            }
        }

    /**
     * The string "unrequested" is returned when the key is absent. Setting null removes the key,
     * so the next read returns "unrequested" rather than null.
     */
    override var lastRatingRequestedBuild: String?
        get() = preferences.getString(
            PreferenceKeys.LAST_RATING_REQUESTED_BUILD,
            "unrequested"
        ) ?: "unrequested"
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.LAST_RATING_REQUESTED_BUILD, value)
                commit()
            }
        }

    override var autoPlay by autoPlayDelegate

    override var ignoreAds by ignoreAdsDelegate

    override var skipForwardIntervalMs by skipForwardIntervalMsDelegate

    override var skipBackIntervalMs by skipBackIntervalMsDelegate

    override var subtitle: String by subtitleDelegate

    override var adOptOut: Boolean by adOptOutDelegate

    override var completedOnboarding: Boolean
        get() = preferences.getBoolean(PreferenceKeys.COMPLETED_ONBOARDING_PREF_NAME, false)
        set(value) {
            preferences.edit().apply {
                putBoolean(PreferenceKeys.COMPLETED_ONBOARDING_PREF_NAME, value)
                commit()
            }
        }

    override var recentSearches: List<String>
        get() {
            // Stored as a single '|'-joined string. Blank segments are dropped on read, so "a||b"
            // gives [a, b], and a missing key gives an empty list.
            return preferences.getString(PreferenceKeys.RECENT_SEARCH, null)?.let {
                ArrayList<String>().apply {
                    it.split('|').filter { it.trim().isNotEmpty() }.forEach { add(it) }
                }
            } ?: emptyList()
        }
        set(value) {
            // The write happens only when value holds at least one entry that is not already
            // stored. An empty list, or any subset of the stored entries, changes nothing, so this
            // setter cannot clear the list.
            if (!recentSearches.containsAll(value)) {
                preferences.edit().apply {
                    // New entries come first, followed by every stored entry; blanks are dropped
                    // and the first 10 are kept. With [x, y] stored, setting [z] saves "z|x|y".
                    putString(
                        PreferenceKeys.RECENT_SEARCH,
                        (value + recentSearches).filter { it.trim().isNotEmpty() }.take(10)
                            .joinToString("|")
                    )
                    commit()
                }
            }
        }

    override var onboardingIndex: Int
        get() = preferences.getInt(PreferenceKeys.ONBOARDING_PAGE_INDEX_KEY, 0)
        set(value) {
            preferences.edit().apply {
                putInt(PreferenceKeys.ONBOARDING_PAGE_INDEX_KEY, value)
                commit()
            }
        }

    /**
     * Because a non-null fallback is given, getString returns it when the key is absent. The
     * setter only accepts a non-null String, which is what lets the !! hold for values written
     * through this class.
     */
    override var defaultProvider: String
        get() = preferences.getString(
            PreferenceKeys.PROVIDER,
            "GoogleDAIProvider"
        )!!
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.PROVIDER, value)
                commit()
            }
        }

    override var defaultCastProvider: String
        get() = preferences.getString(
            PreferenceKeys.CAST_PROVIDER,
            "GoogleDAIProvider"
        )!!
        set(value) {
            preferences.edit().apply {
                putString(PreferenceKeys.CAST_PROVIDER, value)
                commit()
            }
        }

    override var shouldRefreshPage: Boolean
        get() = preferences.getBoolean(PreferenceKeys.REFRESH_PAGE, false)
        set(value) {
            preferences.edit().apply {
                putBoolean(PreferenceKeys.REFRESH_PAGE, value)
                commit()
            }
        }

    /**
     * Defaults to true, unlike the other boolean flags in this class, which default to false.
     */
    override var surveyEligibility: Boolean
        get() = preferences.getBoolean(PreferenceKeys.SHOULD_DISPLAY_SURVEY, true)
        set(value) {
            preferences.edit().apply {
                putBoolean(PreferenceKeys.SHOULD_DISPLAY_SURVEY, value)
                commit()
            }
        }

    override var lowQualityCasting: Boolean by lowQualityCastingDelegate

    override var isDeeplinkVideo: Boolean
        get() = preferences.getBoolean(PreferenceKeys.IS_VIDEO_DEEPLINK, false)
        set(value) {
            preferences.edit().apply {
                putBoolean(PreferenceKeys.IS_VIDEO_DEEPLINK, value)
                commit()
            }
        }

    companion object {
        /**
         * This is the file name passed to getSharedPreferences. Renaming it would make existing
         * installs start from an empty file, with every default in force.
         */
        val pref_file: String = "com.raltalin.ondemand.android_preferences"
    }

    /**
     * These strings are the keys stored in the file. Changing one leaves any value already saved
     * under the old key unread.
     */
    object PreferenceKeys {
        const val TOKEN = "TOKEN"
        const val API_TOKEN = "apiToken"
        const val ECID = "ecid"
        const val JANRAIN = "janrain"
        const val FEATURE_FLAG_ENABLED = "featureFlagEnabled"
        const val PREVIOUS_SCREEN = "previousScreen"
        const val HASHEDEMAIL = "hashed_email"
        const val LAUNCH_COUNT = "launchCount"
        const val MOVIES_WATCHED_COUNT = "moviesWatchedCount"
        const val TOTAL_WATCH_COUNT = "totalWatchCount"
        const val LIVE_STREAMS_COUNT = "liveStreamsCount"
        const val WATCH_NEXT_COUNT = "watchNextCount"
        const val REC_END_CARD_USED_COUNT = "recEndCardUsedCount"
        const val AUTOPLAY_COUNT = "autoplayCount"
        const val WATCHED_FINAL_EPISODE_COUNT = "watchedFinalEpisodeCount"
        const val LAST_RATING_REQUESTED_BUILD = "lastRatingRequestedBuild"
        const val AUTO_PLAY = "autoplay"
        const val IGNORE_ADS = "ignore_ads"
        const val SKIP_FWD = "skip_forwards_milliseconds"
        const val SKIP_BACK = "skip_backwards_milliseconds"
        const val SUBTITLE = "subtitle"
        const val AD_OPT_OUT = "adOptOut"
        const val COMPLETED_ONBOARDING_PREF_NAME = "completed_onboarding"
        const val RECENT_SEARCH = "recent_search"
        const val ONBOARDING_PAGE_INDEX_KEY = "ONBOARDING_PAGE_INDEX"
        const val PROVIDER = "default_stream_provider"
        const val CAST_PROVIDER = "default_cast_provider"
        const val SHOULD_DISPLAY_SURVEY = "should_display_survey"
        const val CAST_LOW_QUALITY = "lowQualityCasting"
        const val REFRESH_PAGE = "refreshPage"
        const val SESSION_ID = "SESSION_ID"
        const val IS_VIDEO_DEEPLINK = "isVideoDeeplink"

    }
}
