/*
 * Declares the app's settings, sign-in values, rating-prompt counters and search state as
 * properties that an implementation must store. Its default members compute on top of those
 * properties: the rating decision reads the counters, increment bumps any Int counter through a
 * property reference, and reset clears the rating counters.
 */
package com.raltalin.ondemand.common

import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KMutableProperty1

interface AppStorage {
    var autoPlay: Boolean
    var skipForwardIntervalMs: Long
    var skipBackIntervalMs: Long
    var adOptOut: Boolean
    var ignoreAds: Boolean
    var isDeeplinkVideo: Boolean
    /**
     * The getter always returns this fixed string and the setter discards its value unless an
     * implementation overrides both.
     */
    var defaultCastProvider: String get() = "GoogleDAIProvider"; set(_) {}
    val liveToken: MutableLiveData<String?>

    var lowQualityCasting: Boolean
    var defaultProvider: String get() = "GoogleDAIProvider"; set(_) {}
    /**
     * True for a null token, an empty one, or one holding only whitespace.
     */
    fun tokenIsEmpty() = token.isNullOrBlank()


    var subtitle: String

    // Survey eligibility
    var surveyEligibility: Boolean
    get() = true
    set(_) {}

    // Authentication variables
    var onboardingIndex: Int
    var featureFlagEnabled: Boolean
    var completedOnboarding: Boolean
    var token: String?
    var apiToken: String?


    var ecid: String?
    var janrainID: String?
    var uniqueId: String?

    // Rating prompt variables
    var launchCount: Int
    var watchNextClickCount: Int
    var totalWatchCount: Int
    var watchedFinalEpisodeCount: Int
    var moviesWatchedCount: Int
    var liveStreamsCount: Int
    var autoplayCount: Int
    var recEndCardUsedCount: Int
    var lastRatingRequestedBuild: String?
    var hashedEmail: String?

    /** Search */
    var recentSearches: List<String>
    var shouldRefreshPage: Boolean
    var previousScreen: String

    /**
     * True only on launches whose count is a multiple of 3 and when at least one engagement
     * threshold is met. For example, launchCount 6 passes both the modulo and the more-than-5
     * check, so this returns true. Launch 7 returns false whatever the other counters are. Launch
     * 0 with four total watches also returns true, because 0 rem 3 is 0.
     */
    val shouldShowRating: Boolean
        get() {
            val limit = 3
            val mod = launchCount.rem(limit)
            val isEvery3rdLaunch = (mod == 0)
            val userUsedNext = watchNextClickCount > 1
            val openedAppManyTimes = launchCount > 5
            val fourTotalWatches = totalWatchCount >= 4
            val userWatchedFinalEpisode = watchedFinalEpisodeCount >= 1
            val userWatchedMoviesTwice = moviesWatchedCount >= 2
            val userWatchedTwoLiveStreams = liveStreamsCount >= 2
            val userletAutoplayFinish = autoplayCount >= 2
            val userUsedRecEndCard = recEndCardUsedCount >= 1

            return isEvery3rdLaunch && (openedAppManyTimes
                    || userUsedNext
                    || fourTotalWatches
                    || userWatchedFinalEpisode
                    || userWatchedMoviesTwice
                    || userWatchedTwoLiveStreams
                    || userletAutoplayFinish
                    || userUsedRecEndCard
                    )
        }

    /**
     * Reads and writes through the passed property, so increment(AppStorage::launchCount) turns 6
     * into 7.
     */
    fun increment(property: KMutableProperty1<AppStorage, Int>) {
        property.set(this, property.get(this) + 1)
    }

    /** Resets the rating prompt counters. */
    fun reset() {
        launchCount = 0
        watchNextClickCount = 0
        totalWatchCount = 0
        watchedFinalEpisodeCount = 0
        moviesWatchedCount = 0
        liveStreamsCount = 0
        autoplayCount = 0
        recEndCardUsedCount = 0
        lastRatingRequestedBuild = "unrequested"
        hashedEmail = null
    }

}
