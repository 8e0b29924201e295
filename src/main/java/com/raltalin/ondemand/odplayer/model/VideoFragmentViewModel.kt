/*
 * Holds the player screen's state as LiveData and does its side work: fetching stream
 * configuration, building cast and DAI request payloads, reporting progress and forwarding Conviva
 * calls. getStreamConfigByMpxID fills consumer advice first. Then, on the main dispatcher, it
 * picks the providers, publishes the item and sets videoStream last, so videoStream observers see
 * the rest already set. The skip intro, skip recap, still-watching and next-item offers all share
 * one presentationTimer. Each start cancels the previous countdown, so at most one offer counts
 * down at a time.
 */
package com.raltalin.ondemand.odplayer.model

import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.android.exoplayer2.Player
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.Weltazo
import com.raltalin.ondemand.model.v3api.VideoItem
import com.raltalin.ondemand.model.v3api.VideoProgress
import com.raltalin.ondemand.model.v3api.VideoStreamProvider
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import com.raltalin.ondemand.model.v3api.VideoStreamSerializer
import com.raltalin.ondemand.odplayer.SBSPlayer
import com.raltalin.ondemand.odplayer.UserNotAuthorizedException
import com.raltalin.ondemand.odplayer.analytics.ConvivaSessionManager
import com.raltalin.ondemand.odplayer.toJSONObject
import com.raltalin.ondemand.odplayer.toMap
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamFetchError
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamService
import com.raltalin.ondemand.repository.remote.v3api.recordProgress
import java.net.URLDecoder
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

const val castRateLimit = 3000

class VideoFragmentViewModel : ViewModel() {
    /**
     * Koin's by inject resolves each dependency lazily, on first access of the property.
     */
    private val videoStreamService: VideoStreamService by inject(VideoStreamService::class.java)
    internal val appStorage: AppStorage by inject(AppStorage::class.java)
    private val analyticsManager: AnalyticsManager by inject(AnalyticsManager::class.java)
    private val progressManager: ProgressManager by inject(ProgressManager::class.java)

    // Counts down whichever offer is currently shown
    private var presentationTimer: CountDownTimer? = null

    /**
     * The hidden flags start true, so no offer UI shows until a show method clears them.
     */
    var continueOptionsHidden = MutableLiveData(true)
    var skipOptionsHidden = MutableLiveData(true)
    var skipIntroHidden = MutableLiveData(true)
    var skipRecapHidden = MutableLiveData(true)
    var controlsEnabled = MutableLiveData(true)
    /**
     * Posted true by cancelPresentationTimer; nothing in this class sets it back to false.
     */
    var cancelWatchNext = MutableLiveData(false)

    /**
     * Both stay empty until getStreamConfigByMpxID sets them, so Conviva events or asset names
     * built earlier carry empty values.
     */
    var videoId = ""
    var videoTitle = ""

    // The remaining time shown on the skip buttons
    var skipIntroTimeRemaining = MutableLiveData<Duration?>(null)
    var skipRecapTimeRemaining = MutableLiveData<Duration?>(null)
    var nextItemOfferTimeRemaining = MutableLiveData<Duration?>(null)

    // This refers specifically to the next item offer (e.g. Episode 2), not skip intro / recap
    var hasOfferedNextItem = MutableLiveData(false)
    var hasOfferedSkipRecap = MutableLiveData(false)
    var hasOfferedSkipIntro = MutableLiveData(false)
    var isMovie = MutableLiveData(false)

    var isLive = MutableLiveData(false)
    var hasSubtitles = MutableLiveData(false)

    var videoStream = MutableLiveData<VideoStreamResponse.VideoStreamConfig?>()
    var videoItem = MutableLiveData<VideoItem?>()
    var priorityStreamProvider = MutableLiveData<VideoStreamProvider?>()
    var fallbackStreamProvider = MutableLiveData<VideoStreamProvider?>()
    var recommendedItem = MutableLiveData<VideoItem?>()
    val loading: MutableLiveData<Boolean> = MutableLiveData(true)
    private val conviviaSession: ConvivaSessionManager by inject(ConvivaSessionManager::class.java)
    /**
     * Only ever set true, by startNextOffer.
     */
    var adviceOverlayObserver = MutableLiveData(false)
    var isAdviceShown = MutableLiveData(false)
    var consumerAdvice: MutableList<String> = mutableListOf()
    var consumerRating = ""
    var consumerWarnings = ""
    var createOverlayObserver = MutableLiveData(true)
    var isCasting = MutableLiveData(false)

    companion object {
        // Sent in place of the advertising and unique IDs when ad tracking is limited or uniqueId
        // is null.
        const val DEFAULT_ID: String = "00000000-0000-0000-0000-000000000000"

        // Skip offers use skipOfferDuration, confirmStillWatching uses continueOfferDuration, and
        // startNextOffer takes its length in seconds from the caller.
        val skipOfferDuration = 11.0.seconds
        val offerTickInterval = 1.seconds
        val continueOfferDuration = 30.seconds
    }

    /**
     * Returns an unstarted timer, so callers chain start() and store the result in
     * presentationTimer. onTick receives the remaining milliseconds at one-second steps, starting
     * near the full duration.
     */
    private fun makeCountdownTimer(
        duration: Duration,
        onTickAction: (Long) -> Unit,
        onFinishAction: () -> Unit
    ): CountDownTimer =
        object : CountDownTimer(
            duration.inWholeMilliseconds,
            offerTickInterval.inWholeMilliseconds
        ) {
            override fun onFinish() = onFinishAction()
            override fun onTick(millisUntilFinished: Long) = onTickAction(millisUntilFinished)
        }

    /**
     * Stops the running offer without calling its finish action and leaves visibility flags and
     * countdown values unchanged. postValue lets it be called off the main thread.
     */
    fun cancelPresentationTimer() {
        presentationTimer?.cancel()
        cancelWatchNext.postValue(true)
    }
    fun cancelWatchNext() {
        cancelPresentationTimer()
    }

    /**
     * Builds the customData JSON for a cast load. It carries a progress-tracking request for
     * non-live streams, IDs, the Weltazo and Conviva settings, positive credits and next-episode
     * times, and the autoplay preference. Liveness comes from the first stream provider only; with
     * no providers the stream counts as on-demand.
     */
    fun castCustomData(provider: VideoStreamResponse.VideoStreamConfig, contentUrl: String?): JSONObject {
        val customData = JSONObject()
        val isLive: Boolean = provider.streamProviders.firstOrNull()?.isLive() ?: false
        val trackingData:VideoProgress? = when (isLive) {
            true -> null
            false -> provider.videoProgress
        }
        trackingData?.let {
            // The progress parameter gets the literal bracketed token, not a number. For example,
            // with parameters "id" and "p" the URL ends "?id=<baseId>&p=[SWITCH_STOP_TIME_SECS]".
            val trackingUrl = Uri.parse(it.trackingUrl).buildUpon()
                .appendQueryParameter(it.idParameter, provider.videoItem.baseId)
                .appendQueryParameter(it.progressParameter, "[SWITCH_STOP_TIME_SECS]")
                .toString()

            // This decodes rather than encodes: it reverses the percent-encoding added by
            // appendQueryParameter, so the brackets appear literally.
            val encodedTrackingUrl = URLDecoder.decode(trackingUrl, "UTF-8")
            val lastViewedRequest = JSONObject().apply {
                put("url", encodedTrackingUrl)
                put("method", "POST")
                put("user", appStorage.token)
                put("pass", "android")
            }
            customData.put("lastViewedRequest", lastViewedRequest)
        }

        val sbs = JSONObject().apply {
            put("videoId", provider.videoItem.baseId)
        }
        customData.put("sbs", sbs)
        customData.put("janrainId", appStorage.janrainID ?: "")

        // The kotlinx-serialized Weltazo is copied key by key into org.json. String primitives go
        // in as their content with double quotes stripped. Other primitives go in as the
        // JsonPrimitive itself, and nested elements as kotlinx elements.
        val weltazoData = Json.encodeToJsonElement(Weltazo.serializer(), provider.weltazo) as JsonObject
        val weltazo = JSONObject()
        weltazoData.forEach {
            if (it.value is JsonPrimitive) {
                val stringValue = it.value as JsonPrimitive
                weltazo.put(
                    it.key,
                    if (stringValue.isString) stringValue.content.replace("\"", "") else stringValue
                )
            } else {
                weltazo.put(it.key, it.value)
            }
        }

        // Always sent as an empty string, replacing any sessionId from the serialized Weltazo.
        weltazo.put("sessionId", "")
        customData.put("weltazo", weltazo)

        // streamURL is contentUrl when given, otherwise the video item's id. The char-array round
        // trip yields an equal string.
        val conviva = provider.conviva.toJSONObject.apply {
            put(
                "streamURL",
                String(contentUrl?.toCharArray()?.toList()?.toCharArray() ?: provider.videoItem.id.toCharArray())
            )
            put("streamingProtocol", "HLSURL")
        }
        customData.put("conviva", conviva)

        // Events at 0 seconds or earlier are dropped. Credits events are added to trackingEvents
        // before next-episode events.
        val creditsBeginEvents: List<VideoStreamResponse.TrackingEvent> =
            provider.trackingEvents
                .filter { it.eventType == "credits_begin" }
                .filter { it.eventSeconds > 0 }

        val creditsBeginEventsJSON: List<JSONObject> = creditsBeginEvents.map {
            JSONObject().apply {
                put("event_type", "credits_begin")
                put("event_seconds", it.eventSeconds)
            }
        }

        val offerNextEnd: List<VideoStreamResponse.TrackingEvent> =
            provider.trackingEvents
                .filter { it.eventType == "offer_next_episode" }
                .filter { it.eventSeconds > 0 }

        val offerNextEndJSON: List<JSONObject> = offerNextEnd.map {
            JSONObject().apply {
                put("event_type", "offer_next_episode")
                put("event_seconds", it.eventSeconds)
            }
        }

        val trackingEvents = JSONArray()
        creditsBeginEventsJSON.forEach {
            trackingEvents.put(it)
        }
        offerNextEndJSON.forEach {
            trackingEvents.put(it)
        }

        customData.put("trackingEvents", trackingEvents)

        val userPreferences = JSONObject()
        userPreferences.put(
            "autoplayNextEpisode", appStorage.autoPlay
        )
        customData.put("userPreferences", userPreferences)
        customData.put("senderPlatform", "Android")
        return customData
    }

    /**
     * Replaces any running offer with a 30-second countdown that runs action when it finishes. It
     * has no tick updates and changes no visibility flags.
     */
    fun confirmStillWatching(action: () -> Unit) {
        presentationTimer?.cancel()
        presentationTimer =
            makeCountdownTimer(continueOfferDuration, {}, action).start()
    }

    fun continueConvivaSession(newPlayer: Player?, newProvider: VideoStreamProvider) {
        conviviaSession.continueSession(newPlayer, newProvider)
    }

    /**
     * Builds the DAI stream request JSON. Live providers omit videoId, but assetKey always carries
     * it. The first Akamai HLS provider in videoStream, if any, supplies fallbackUrl. Before a
     * config is published, the ad tag values are empty strings and no fallback is added.
     */
    fun daiCustomData(
        daiProvider: VideoStreamProvider.GoogleDAIProvider,
        shouldLimit: Boolean = false
    ): JSONObject {
        val customData = JSONObject()
        customData.put("contentSourceId", daiProvider.providerAccountId)
        if (!daiProvider.isLive()) customData.put("videoId", daiProvider.videoId)
        customData.put("startTime", 0)

        // put the akamai url as a failsafe
        val provider =
            videoStream.value?.streamProviders?.firstOrNull { it is VideoStreamProvider.AkamaiHLSProvider } as? VideoStreamProvider.AkamaiHLSProvider
        provider?.let {
            customData.put("fallbackUrl", provider.contentUrl)
        }

        val adTagParameters = JSONObject()
        adTagParameters.put("ppid", videoStream.value?.adTag?.ppid ?: "")
        adTagParameters.put("description_url", videoStream.value?.adTag?.description_url ?: "")
        // shouldLimit only adds this one parameter; the rest of the payload is identical.
        if (shouldLimit) adTagParameters.put("dai-sr", ":3000000")
        adTagParameters.put("idtype", "adid")

        customData.put("assetKey", daiProvider.videoId)
        customData.put("adTagParameters", adTagParameters)
        return customData
    }

    fun endConviva() {
        conviviaSession.endSession()
    }

    fun endConvivaAd() {
        conviviaSession.endAdSession()
    }

    fun fetchProgress() {
        progressManager.fetchProgress()
    }

    /**
     * Returns the fetched config or throws. An error response, whether returned or thrown by the
     * serializer, becomes UserNotAuthorizedException for the exact sign-in message and
     * VideoStreamFetchError for anything else.
     */
    suspend fun getStreamConfigByMpxID(
        videoID: String,
        resumePosition: Long = 0
    ): VideoStreamResponse.VideoStreamConfig = coroutineScope {
        val limitAdTrackingEnabled = analyticsManager.limitAdTrackingEnabled
        // Tracking allowed gives "0", the analytics aaid, and uniqueId or DEFAULT_ID. Limited
        // tracking gives "1" and DEFAULT_ID for both IDs.
        val (isLimitAdTrackingEnabled, aaid, adid) = if (!limitAdTrackingEnabled) {
            Triple(
                "0",
                analyticsManager.aaid,
                appStorage.uniqueId ?: DEFAULT_ID,
            )
        } else {
            Triple("1", DEFAULT_ID, DEFAULT_ID)
        }

        // The serializer throws the error payload; it is handled here as the error response.
        val videoStreamResult = try {
            videoStreamService.getStreamConfigByMpxID(
                videoID,
                adid,
                aaid,
                isLimitAdTrackingEnabled
            )
        } catch (e: VideoStreamSerializer.VideoStreamError) {
            VideoStreamResponse.VideoStreamError(e.message ?: "")
        }

        when (videoStreamResult) {
            is VideoStreamResponse.VideoStreamError -> {
                if (videoStreamResult.error == "You must be signed in") {
                    throw UserNotAuthorizedException()
                } else {
                    throw VideoStreamFetchError(videoStreamResult.error)
                }
            }

            is VideoStreamResponse.VideoStreamConfig -> {
                // consumerAdvice is cleared and refilled on each successful fetch, before the
                // main-thread block runs.
                consumerAdvice.clear()
                videoStreamResult.videoItem.sbsSubCertification?.consumerAdvice?.forEach {
                    consumerAdvice.add(it)
                }

                consumerWarnings = videoStreamResult.videoItem.sbsSubCertification?.consumerWarnings
                    .toString().trim()

                // The launch is a child of coroutineScope, so the function returns only after this
                // block has run on the main thread.
                launch(Dispatchers.Main) {
                    Log.d(
                        "Provider",
                        "appStorage provider ${appStorage.defaultProvider}, Debug = false, Result Provider = ${
                            videoStreamResult.provider(appStorage.defaultProvider)
                        }, ignoreAds = ${appStorage.ignoreAds}"
                    )

                    // If no provider matches defaultProvider, the first Akamai provider becomes
                    // the priority, making it the same as the fallback.
                    priorityStreamProvider.value =
                        videoStreamResult
                            .provider(appStorage.defaultProvider)
                            ?: videoStreamResult.firstAkamaiProvider()

                    fallbackStreamProvider.value = videoStreamResult.firstAkamaiProvider()

                    videoId = videoStreamResult.videoItem.baseId
                    videoTitle = videoStreamResult.name
                    videoItem.value = videoStreamResult.videoItem
                    createOverlayObserver.postValue(true)
                    consumerRating = videoStreamResult.videoItem.contentRating.toString()
                    isLive.value = videoStreamResult.videoItem.isLiveStream
                    // The qualifier is needed because the parameter resumePosition shadows the
                    // property.
                    this@VideoFragmentViewModel.resumePosition = resumePosition
                    videoStream.value = videoStreamResult
                }
                videoStreamResult
            }
        }
    }

    /**
     * Also runs as the intro countdown's finish action. It hides the whole skip area and
     * re-enables controls.
     */
    fun hideSkipIntro() {
        presentationTimer?.cancel()
        skipIntroTimeRemaining.value = null
        skipIntroHidden.value = true
        skipOptionsHidden.value = true
        controlsEnabled.value = true
    }

    /**
     * Same steps as hideSkipIntro, applied to the recap countdown and button.
     */
    fun hideSkipRecap() {
        presentationTimer?.cancel()
        skipRecapTimeRemaining.value = null
        skipRecapHidden.value = true
        skipOptionsHidden.value = true
        controlsEnabled.value = true
    }

    /**
     * With provider "akamai" and videoId "123", providerVideo becomes "akamai|123". The other keys
     * add the platform short name or the Conviva player name after another pipe.
     */
    fun logConvivaEvent(event: String, provider: String) {
        val customHashMap = mapOf(
            "videoId" to videoId,
            "providerPlatform" to "$provider|${AnalyticsManager.platformShortName}",
            "providerVideo" to "$provider|$videoId",
            "providerVideoPlayer" to "$provider|$videoId|${analyticsManager.convivaPlayerName}",
            "providerVideoPlatform" to "$provider|$videoId|${AnalyticsManager.platformShortName}"
        )
        conviviaSession.sendCustomEvent(event, customHashMap)
    }

    fun progressSecondsForId(id: String): Int {
        return progressManager.progressSecondsForId(id)
    }

    // when the player encounters an ad error
    fun reportConvivaAdError(error: String) {
        conviviaSession.reportAdError(error)
    }

    // when the player encounters an error
    fun reportConvivaError(error: String) {
        conviviaSession.reportError(error)
    }

    fun reportDAIStreamId(streamId: String?) {
        conviviaSession.reportDAIStreamId(streamId)
    }

    /**
     * Positions of zero or less are not sent. Exceptions are logged, not rethrown.
     */
    suspend fun reportProgress(videoId: String, currentPosition: Int) {
        if (currentPosition > 0) {
            try {
                videoStreamService.recordProgress(videoId, currentPosition)
            } catch (e: Exception) {
                Logger.e("Progress report failed", e)
            }
        }
    }

    // Cancels any running offer and hides the skip options
    fun reset() {
        // Clearing the has-offered flags lets each offer be shown again. The hide calls re-enable
        // controls but leave continueOptionsHidden and nextItemOfferTimeRemaining as they are.
        presentationTimer?.cancel()
        hasOfferedNextItem.value = false
        hasOfferedSkipIntro.value = false
        hasOfferedSkipRecap.value = false

        hideSkipIntro()
        hideSkipRecap()
    }

    fun setConvivaAdManager(adsLoader: AdsLoader) {
        conviviaSession.setAdManager(adsLoader)
    }

    /**
     * Hides the recap button so only one skip button shows. Ticks update skipIntroTimeRemaining,
     * and finishing calls hideSkipIntro. hasOfferedSkipIntro stays true until reset.
     * controlsEnabled is not changed here.
     */
    fun showSkipIntro() {
        skipRecapHidden.value = true
        skipOptionsHidden.value = false
        skipIntroHidden.value = false

        presentationTimer?.cancel()
        presentationTimer = makeCountdownTimer(
            skipOfferDuration,
            { millisUntilFinished ->
                skipIntroTimeRemaining.value = millisUntilFinished.milliseconds
            },
            {
                hideSkipIntro()
            }
        ).start()

        hasOfferedSkipIntro.value = true
    }

    // Offers users a chance to skip the recap
    fun showSkipRecap() {
        // Mirrors showSkipIntro for the recap, cancelling the timer before changing flags.
        presentationTimer?.cancel()
        skipIntroHidden.value = true
        skipOptionsHidden.value = false
        skipRecapHidden.value = false

        presentationTimer = makeCountdownTimer(
            skipOfferDuration,
            { millisUntilFinished ->
                skipRecapTimeRemaining.value = millisUntilFinished.milliseconds
            },
            {
                hideSkipRecap()
            }
        ).start()

        hasOfferedSkipRecap.value = true
    }

    fun startConviva() {
        conviviaSession.createConvivaSession(
            mutableMapOf("Conviva.assetName" to "[${videoId}] $videoTitle")
        )
    }

    /**
     * Starts from the config's Conviva map, or an empty map before any config is published. It
     * then overrides the stream URL, the resource type, and the live flag as a string.
     */
    fun startConvivaSession(url: String, provider: VideoStreamProvider, player: SBSPlayer) {
        val configMap =
            videoStream.value?.conviva?.toMap?.toMutableMap() ?: mutableMapOf<String, Any>()
        configMap["Conviva.streamUrl"] = url
        configMap["resource"] = provider.type
        configMap["Conviva.isLive"] = player.live.toString()

        conviviaSession.startSession(
            configMap, player = player
        )
    }

    /**
     * Replaces any running offer with a countDown-second timer that updates
     * nextItemOfferTimeRemaining and runs action at the end. Controls stay disabled until a hide
     * or reset re-enables them, since cancelPresentationTimer does not. With display false the
     * continue options stay hidden while the countdown still runs.
     */
    fun startNextOffer(
        display: Boolean = true,
        action: () -> Unit,
        countDown: Int
    ) {
        presentationTimer?.cancel()
        adviceOverlayObserver.value = true
        continueOptionsHidden.value = !display
        controlsEnabled.value = false
        hasOfferedNextItem.value = true

        presentationTimer = makeCountdownTimer(
            countDown.seconds,
            { millisUntilFinished ->
                nextItemOfferTimeRemaining.value = millisUntilFinished.milliseconds
            },
            action
        ).start()
    }

    /**
     * Set in getStreamConfigByMpxID's main-thread block before videoStream, so videoStream
     * observers can read it.
     */
    var resumePosition = 0.toLong()

    var previousSubtitle = "OFF"
}
