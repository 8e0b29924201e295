/*
 * Static accessors that read and write app settings in a SharedPreferences instance supplied by
 * the caller. Each one pairs a key constant, or a key built from an id, version, user id or token,
 * with a typed default. Writers use apply(). Some values are linked: storing a token also sets the
 * login flag, the policy-check time is kept per token, and the selected subtitle counts only while
 * the availability flag is true.
 */
package com.raltalin.ondemand.common.util

import android.content.SharedPreferences
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import java.util.Date
import java.util.UUID

object PreferencesHelper {

    private const val LOGIN = "ever_login"
    private const val JANRAIN = "janrain"
    private const val SURVEY = "survey"
    private const val ELIGIBLE = "surveyeligible"
    private const val POLICY_CHECK = "policycheck"
    private const val NEWSLETTER_DISMISSED = "newsletter_dismissed"
    private const val SUBTITLE_AVAILABLE = "subtitleAvailable"
    private const val SUBTITLE_SELECTED = "subtitleSelected"

    private const val FIRST_LOAD = "FIRST_LOAD"

    private const val TOKEN = "TOKEN"
    private const val DEVICE_ID = "deviceId"

    private const val PROFILE_EMAIL = "profile_email"
    private const val PROFILE_NAME = "profile_name"
    private const val DEFAULT_PROVIDER = "default_provider"
    private const val DEFAULT_CAST_PROVIDER = "default_cast_provider"
    private const val LOW_QUALITY_CASTING = "low_quality_casting"
    /**
     * Both provider getters return this value when nothing has been stored.
     */
    const val GOOGLE_DAI_PROVIDER = "GoogleDAIProvider"
    const val AKAMAI_HLS_PROVIDER = "AkamaiHLSProvider"

    /**
     * Subtitle value meaning none; it is also returned whenever subtitles are marked unavailable.
     */
    const val OFF = "off"

    /**
     * True only after setToken has run at least once; nothing in this helper clears the flag.
     */
    fun hasLoginBefore(preferences: SharedPreferences) = preferences.getBoolean(LOGIN, false)

    fun setFirstLoad(preferences: SharedPreferences, firstLoad: Boolean) = preferences.edit().putBoolean(FIRST_LOAD, firstLoad).apply()
    fun hasLoadedBefore(preferences: SharedPreferences) = preferences.getBoolean(FIRST_LOAD, false)

    fun setToken(preferences: SharedPreferences, token: String?) {
        preferences.edit().putString(TOKEN, token).apply()
        // The login flag is set even when the token passed is null.
        preferences.edit().putBoolean(LOGIN, true).apply()
    }

    fun getToken(preferences: SharedPreferences) = preferences.getString(TOKEN, null)

    fun setProfile(preferences: SharedPreferences, email: String?, name: String?) {
        preferences.edit().putString(PROFILE_EMAIL, email).apply()
        preferences.edit().putString(PROFILE_NAME, name).apply()
    }

    /**
     * Email comes first and name second; either may be null if it was never stored.
     */
    fun getProfile(preferences: SharedPreferences) = Pair(
            preferences.getString(PROFILE_EMAIL, null),
            preferences.getString(PROFILE_NAME, null)
    )

    fun getJanrain(preferences: SharedPreferences): String? = preferences.getString(JANRAIN, null)

    fun setJanrain(preferences: SharedPreferences, value: String) {
        // AnalyticsManager is updated only here, so a value later read through getJanrain is not
        // pushed to it by this helper.
        AnalyticsManager.janrainID = value
        return preferences.edit().putString(JANRAIN, value).apply()
    }

    fun setShownSurvey(preferences: SharedPreferences, surveyId: Int, surveyVersion: Int) =
            preferences.edit().putLong("$SURVEY$surveyId,$surveyVersion", Date().time).apply()

    fun hasShownSurvey(preferences: SharedPreferences, surveyId: Int, surveyVersion: Int): Boolean {
        // The window is 2 hours = 7,200,000 ms.
        val twoHoursAgo = Date().time - (1000 * 60 * 60 * 2)
        val surveyDate = Date(preferences.getLong("$SURVEY$surveyId,$surveyVersion", 0))
        // True only if the survey was shown within the last two hours. E.g. shown at T and checked
        // at T+1h, the cutoff T-1h is before T, so true; checked at T+3h, false. An unset key
        // reads 0 (epoch), which is never after the cutoff, so it gives false.
        return Date(twoHoursAgo).before(surveyDate)
    }

    fun hasAskedNotifications(preferences: SharedPreferences, userId: String?) =
            preferences.getBoolean("${userId}notifications", false)

    fun setHasAskedNotifications(preferences: SharedPreferences, userId: String?, hasAsked: Boolean) =
            preferences.edit().putBoolean("${userId}notifications", hasAsked).apply()

    fun setSurveyEligibility(preferences: SharedPreferences, eligible: Boolean) =
            preferences.edit().putInt(ELIGIBLE, if (eligible) 1 else 0).apply()

    /**
     * -1 resets eligibility to undecided, the same value getSurveyEligibility gets when nothing is
     * stored.
     */
    fun clearSurvey(preferences: SharedPreferences) = preferences.edit().putInt(ELIGIBLE, -1).apply()

    /**
     * There are three states: 1 is eligible, 0 is not eligible, and any other value, including the
     * -1 default, gives null for undecided.
     */
    fun getSurveyEligibility(preferences: SharedPreferences): Boolean? = when (preferences.getInt(ELIGIBLE, -1)) {
        0 -> false
        1 -> true
        else -> null
    }

    fun setPolicyCheckTime(preferences: SharedPreferences, time: Long?) {
        val token = getToken(preferences)
        // The key is scoped per token, e.g. token "abc" gives "policycheckabc". With no token a
        // shared key is used, so logging in or out switches to a different stored time.
        val key = if (token != null) "$POLICY_CHECK$token" else POLICY_CHECK
        // A null time stores the current moment.
        preferences.edit().putLong(key, time ?: Date().time).apply()
    }

    fun getPolicyCheckTime(preferences: SharedPreferences): Long {
        val token = getToken(preferences)
        val key = if (token != null) "$POLICY_CHECK$token" else POLICY_CHECK
        // Returns 0 when no check was recorded under the current token's key.
        return preferences.getLong(key, 0)
    }

    fun getDeviceID(preferences: SharedPreferences): String {
        // On the first call a random UUID is generated and persisted, so later calls return the
        // same id.
        return preferences.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(DEVICE_ID, it).apply()
        }
    }

    fun getSkipForwardInterval(preferences: SharedPreferences): Int {
        // Stored as text such as "30000ms". The suffix is stripped and the rest parsed, so
        // "30000ms" gives 30000, while a missing or unparsable value gives 15000.
        return (preferences
                .getString("prefs_skip_forward_key", null) ?: "15000ms")
                .removeSuffix("ms")
                .toIntOrNull() ?: 15000
    }

    fun getSkipBackwardsInterval(preferences: SharedPreferences): Int {
        // Uses the same parsing and defaults as the forward interval, read from its own key.
        return (preferences
                .getString("prefs_skip_backwards_key", null) ?: "15000ms")
                .removeSuffix("ms")
                .toIntOrNull() ?: 15000
    }

    fun getUseFallbackVideoProvider(preferences: SharedPreferences): Boolean {
        // Both fallback flags use literal keys and default to false when unset.
        return preferences.getBoolean("use_adease", false)
    }

    fun getForceFallbackStream(preferences: SharedPreferences): Boolean {
        return preferences.getBoolean("force_dai_fallback", false)
    }

    fun isNewsletterDismissed(preferences: SharedPreferences) = preferences.getBoolean(NEWSLETTER_DISMISSED, false)
    fun setNewsletterDismissed(preferences: SharedPreferences, value: Boolean) = preferences.edit().putBoolean(NEWSLETTER_DISMISSED, value).apply()

    fun setDefaultStreamProvider(preferences: SharedPreferences, value: String) = preferences.edit().putString(DEFAULT_PROVIDER, value).apply()
    fun getDefaultStreamProvider(preferences: SharedPreferences) = preferences.getString(DEFAULT_PROVIDER, null) ?: GOOGLE_DAI_PROVIDER

    fun setDefaultCastProvider(preferences: SharedPreferences, value: String) = preferences.edit().putString(DEFAULT_CAST_PROVIDER, value).apply()
    fun getDefaultCastProvider(preferences: SharedPreferences) = preferences.getString(DEFAULT_CAST_PROVIDER, null) ?: GOOGLE_DAI_PROVIDER

    fun setLowQualityCasting(preferences: SharedPreferences, value: Boolean) = preferences.edit().putBoolean(LOW_QUALITY_CASTING, value).apply()
    fun getLowQualityCasting(preferences: SharedPreferences) = preferences.getBoolean(LOW_QUALITY_CASTING, false)

    /**
     * Inverted flag: it is true (show) until the dismiss setter below writes false under the same
     * caller-supplied key.
     */
    fun showNewFeatureInfoNotification(preferences: SharedPreferences, key: String) = preferences.getBoolean(key, true)
    fun setNewFeatureInfoNotificationDismissed(preferences: SharedPreferences, key: String) = preferences.edit().putBoolean(key, false).apply()

    fun setHasSubtitle(preferences: SharedPreferences, hasSub :Boolean) = preferences.edit().putBoolean(SUBTITLE_AVAILABLE, hasSub).apply()
    fun setSelectedSubtitle(preferences: SharedPreferences, subtitle :String) = preferences.edit().putString(SUBTITLE_SELECTED, subtitle).apply()
    /**
     * The stored selection is ignored unless the availability flag is true; even then, a missing
     * value gives OFF.
     */
    fun getSelectedSubtitle(preferences: SharedPreferences) = if(preferences.getBoolean(SUBTITLE_AVAILABLE, false)) {
        preferences.getString(SUBTITLE_SELECTED, OFF) ?: OFF
    } else {
        OFF
    }

}
