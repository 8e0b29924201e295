/*
 * Keeps every AppStorage value as a plain field of one shared object, so all values start from the
 * defaults below each time the process starts. It does not override defaultCastProvider,
 * defaultProvider or surveyEligibility, so those keep the interface's fixed values.
 */
package com.raltalin.ondemand.common

import androidx.lifecycle.MutableLiveData

object InMemoryStorage: AppStorage {
    override var autoPlay = true
    /**
     * 15000 ms is a 15-second skip in each direction.
     */
    override var skipForwardIntervalMs = 15000L
    override var skipBackIntervalMs = 15000L
    override var adOptOut = false
    override var ignoreAds = false
    override var isDeeplinkVideo = false
    /**
     * Observers see null until a token is posted.
     */
    override val liveToken = MutableLiveData<String?>(null)
    override var lowQualityCasting = false
    override var subtitle = "OFF"

    // Authentication variables
    override var onboardingIndex = 0
    override var featureFlagEnabled = false
    override var completedOnboarding = false
    override var token: String? = null
    override var apiToken: String? = null

    override var ecid: String? = null
    override var janrainID: String? = null
    override var uniqueId: String? = null

    // Rating prompt variables
    override var launchCount = 0
    override var watchNextClickCount = 0
    override var totalWatchCount = 0
    override var watchedFinalEpisodeCount = 0
    override var moviesWatchedCount = 0
    override var liveStreamsCount = 0
    override var autoplayCount = 0
    override var recEndCardUsedCount = 0
    /**
     * Starts as null, whereas reset sets it to "unrequested".
     */
    override var lastRatingRequestedBuild: String? = null
    override var hashedEmail: String? = null

    // Search
    override var recentSearches = emptyList<String>()
    override var shouldRefreshPage = false
    override var previousScreen = ""
}
