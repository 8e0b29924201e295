/*
 * Runs server-side ad insertion with the IMA SDK. requestStreamAndPlay builds a stream request
 * from an ImaAsset and passes it to a lazily created AdsLoader, and onAdsManagerLoaded then
 * receives the StreamManager. The SDK drives the VideoStreamPlayer built here: loadUrl starts
 * playback and seeks to the resume point, and the ad-break callbacks lock and unlock seeking and
 * record when the last break ended. A PlayerCallback installed on the player routes seeks so that
 * a jump past an unplayed break lands on the break's start and stores a snapback time, except
 * within two minutes of the last break. Ad state is published through companion LiveData shared by
 * every instance, and release tears down the stream manager, the loader and the player.
 */
package com.raltalin.ondemand.odplayer.ima

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.odplayer.PlayerCallback
import com.raltalin.ondemand.odplayer.PlayerErrorDelegate
import com.raltalin.ondemand.odplayer.SBSPlayer
import com.raltalin.ondemand.odplayer.model.ImaAsset
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import java.util.Date
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class IMADAIAdManager(
    val context: Context,
    var player: SBSPlayer?,
    private val adUiContainer: ViewGroup,
    private val playerUi: PlayerControlView,
    override var playerErrorDelegate: PlayerErrorDelegate? = null
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener, StreamProgressProvider,
    VideoAdManager {
    private val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()

    /**
     * Created on first access from displayContainer, so it must not be touched before
     * initializeStreamRequest has assigned that container; requestStreamAndPlay keeps that order.
     */
    val adsLoader: AdsLoader by lazy {
        sdkFactory.createAdsLoader(context, sdkFactory.createImaSdkSettings().apply {
            playerType = PLAYER_TYPE
        }, displayContainer)
    }

    /**
     * Set once a stream has been requested, so release only touches adsLoader when it already
     * exists instead of creating it just to release it.
     */
    private var adsRequested = false

    /**
     * Reassigned on every request in initializeStreamRequest; reading it before the first request
     * throws.
     */
    private lateinit var displayContainer: StreamDisplayContainer

    /**
     * Invoked with the stream URL after loadUrl has started playback, or with a null URL and an
     * error from onAdError.
     */
    var initalizeStreamCallback: ((streamUrl: String?, error: Throwable?) -> Unit)? = null

    private var currentAsset: ImaAsset? = null

    /**
     * Callbacks the SDK registers through the VideoStreamPlayer facade; cleared on release.
     */
    private val playerCallbacks = mutableListOf<VideoStreamPlayer.VideoStreamPlayerCallback>()

    private val csaiDisplayContainer: AdDisplayContainer by lazy {
        sdkFactory.createAdDisplayContainer().apply {
            setAdContainer(adUiContainer)
        }
    }
    /**
     * Null until onAdsManagerLoaded and again after release; every time conversion below falls
     * back to the unconverted value while it is null.
     */
    var streamManager: StreamManager? = null

    /**
     * Stream time in milliseconds to jump to when the current ad break ends, or 0 for none; onSeek
     * sets it and onAdBreakEnded consumes it once.
     */
    override var snapbackTime: Double = 0.0

    /**
     * Builds the seek interceptor installed on the player; the skip handlers route through onSeek
     * so that skips and direct seeks follow the same ad-break rules.
     */
    private fun createPlayerCallback() = object : PlayerCallback {

        // Adds the offset, converts the result from stream to content time and back, so the value
        // returned is a stream time; without a stream manager it is the plain sum, e.g. 30 000 ms
        // plus 10 000 ms gives 40 000 ms.
        fun adjustedSkipTime(currentPosition: Duration, skipAmount: Duration): Duration {
            val contentTimeMs = (currentPosition + skipAmount).inWholeMilliseconds

            val messageValue = streamManager?.let {
                val adjustedContentTimeMs = it.getContentTimeMsForStreamTimeMs(contentTimeMs)

                it.getStreamTimeMsForContentTimeMs(adjustedContentTimeMs)
            }
            return (messageValue ?: contentTimeMs).milliseconds
        }

        // positionMs is a stream time. A seek to the resume position goes straight through;
        // otherwise, when a stream manager exists, the ad holiday is checked first and then the
        // cue point at or before the target.
        override fun onSeek(windowIndex: Int, positionMs: Long) {
            var currentTime = positionMs.milliseconds
            // resumePositionSeconds is read as seconds, so a resume at 600.0 matches only
            // positionMs 600 000.
            if (currentTime == resumePositionSeconds.seconds) {
                player?.seekTo(currentTime.inWholeMilliseconds)
            } else {
                var cuePointMatch: CuePoint? = null
                streamManager?.let { streamManager ->
                    lastRequiredAdWatched?.let {
                        // whether an ad break lies between the current position and the seek target
                        val skipsAdBreak = streamManager.cuePoints?.any { x ->
                            x.startTimeMs > (player?.currentPositionPeriod ?: 0L) && x.startTimeMs < positionMs
                        }
                        // Compares elapsed wall-clock milliseconds since lastRequiredAdWatched,
                        // which onAdBreakEnded sets, against 120 000 ms.
                        val inAdHoliday =
                            (Date().time - it.time) < AD_HOLIDAY_PERIOD

                        if (inAdHoliday) {
                            //we are in an ad holiday - seek to asked position and exit
                            player?.seekTo(currentTime.inWholeMilliseconds)
                            // Only a seek that jumps over a break start raises the holiday flag
                            // and sends AD_HOLIDAY_ACTION as a local broadcast.
                            if (skipsAdBreak == true) {
                                adHolidayActive.value = true
                                val intent = Intent()
                                intent.action = AD_HOLIDAY_ACTION
                                LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(intent)
                            }

                            // Leaves onSeek entirely, so none of the snapback logic below runs
                            // during the holiday.
                            return
                        } else {
                            // Once the holiday has passed, the flag is cleared before the normal
                            // break rules apply.
                            adHolidayActive.value = false
                        }
                    }

                    // The break at or before the target becomes the snap target only if it is
                    // unplayed and ends after the resume point in stream time, so a break that
                    // ends before the point where the viewer resumed is not forced on them.
                    var targetMatch = streamManager.getPreviousCuePointForStreamTimeMs(
                        currentTime.inWholeMilliseconds
                    )
                    if (targetMatch != null) {
                        val resumeMs = streamManager.getStreamTimeMsForContentTimeMs(
                            resumePositionSeconds.seconds.inWholeMilliseconds
                        )
                        val validSnapback =
                            !targetMatch.isPlayed && targetMatch.endTimeMs > resumeMs
                        if (validSnapback) {
                            cuePointMatch = targetMatch
                        } else {
                            targetMatch = null
                        }
                    }

                    targetMatch?.let {
                        // If the target lies inside the break, playback continues just past its
                        // end; otherwise it continues at the original target. E.g. with a break at
                        // 60 000–90 000 ms, a target of 75 000 gives 90 000.01 and a target of 120
                        // 000 gives 120 000.
                        snapbackTime = if (it.startTimeMs.milliseconds < currentTime &&
                            it.endTimeMs.milliseconds > currentTime
                        ) {
                            it.endTimeMs.toDouble() + 0.01
                        } else
                            currentTime.inWholeMilliseconds.toDouble()
                        // Playback moves to the break start so the break plays before the stored
                        // snapback is used.
                        currentTime = it.startTimeMs.milliseconds
                        player?.seekTo(currentTime.inWholeMilliseconds)

                    }

                    // With no break to play, seeking is turned back on in case an ad had locked
                    // it, and the player seeks to the target.
                    if (cuePointMatch == null) {
                        if (player?.seekEnabled != true) {
                            player?.seekEnabled = true
                        }
                        player?.seekTo(currentTime.inWholeMilliseconds)
                    }
                }
            }
            player?.seekTo(currentTime.inWholeMilliseconds)
        }

        // A back skip whose target falls before the end of the previous cue point goes through
        // onSeek, so the break rules apply; otherwise the player's own seekBack runs. skipPressed
        // is posted in both cases.
        override fun onSeekBack(player: Player) {
            val targetTime =
                player.currentPosition - player.seekBackIncrement

            val targetCuePoint = streamManager?.getPreviousCuePointForStreamTimeMs(targetTime)

            skipPressed.postValue(SKIPPRESSED.BACKWARD)

            targetCuePoint?.let {
                if (it.endTimeMs > targetTime) {
                    onSeek(0, adjustedSkipTime(player, false).inWholeMilliseconds)
                    return
                }
            }

            player.seekBack()
        }

        // A forward skip goes through onSeek whenever a cue point starts before the target; e.g.
        // position 50 000 with a 10 000 increment targets 60 000, and a break starting at 40 000
        // sends it to onSeek.
        override fun onSeekForward(player: Player) {
            val targetTime =
                player.currentPosition + player.seekForwardIncrement

            val cuePointMatch: CuePoint? =
                streamManager?.getPreviousCuePointForStreamTimeMs(targetTime)

            skipPressed.postValue(SKIPPRESSED.FORWARD)

            cuePointMatch?.let {
                if (it.startTimeMs < targetTime) {
                    onSeek(0, adjustedSkipTime(player, true).inWholeMilliseconds)
                    return
                }
            }

            player.seekForward()
        }

        // Uses the player's increments in milliseconds, negated for a back skip.
        fun adjustedSkipTime(player: Player, forward: Boolean): Duration {
            return adjustedSkipTime(
                player.currentPosition.toDuration(DurationUnit.MILLISECONDS),
                if (forward) player.seekForwardIncrement.toDuration(DurationUnit.MILLISECONDS)
                else -player.seekBackIncrement.toDuration(DurationUnit.MILLISECONDS)
            )
        }

    }

    /**
     * Kept so that listeners added before the stream manager exists can be attached in
     * onAdsManagerLoaded.
     */
    private val adListeners = mutableListOf<AdEvent.AdEventListener>()

    /**
     * Content time in seconds where playback resumed; it starts from the asset and after each
     * break only moves forward.
     */
    private var resumePositionSeconds = 0.0

    private var adsManager: AdsManager? = null


    /**
     * Shared by every instance, so lastRequiredAdWatched carries the ad holiday from one manager
     * to the next. Most flags are set through value, which LiveData allows only on the main
     * thread; skipPressed uses postValue.
     */
    companion object {
        const val PLAYER_TYPE = "SBS On Demand Player"
        var isAdBreakPlaying: MutableLiveData<Boolean> = MutableLiveData(null)
        var isAdPlaying: MutableLiveData<Boolean> = MutableLiveData(null)
        var adStreamId: MutableLiveData<String> = MutableLiveData("")
        var adHolidayActive: MutableLiveData<Boolean> = MutableLiveData(null)
        var skipPressed: MutableLiveData<SKIPPRESSED> = MutableLiveData(SKIPPRESSED.NONE)
        var lastRequiredAdWatched: Date? = null
        /**
         * 120 000.0 milliseconds.
         */
        val AD_HOLIDAY_PERIOD = 2.minutes.toDouble(DurationUnit.MILLISECONDS)
        const val AD_HOLIDAY_ACTION = "adHolidayAction"
    }

    /**
     * Prepares everything requestStream needs: the stream player facade, the display container,
     * the seek interceptor on the player, the resume point and the ad tag parameters.
     */
    private fun initializeStreamRequest(asset: ImaAsset, title: String, live: Boolean): StreamRequest {
        val player = createVideoStreamPlayer(asset, title, live)

        // The playback controls are registered as a friendly obstruction, so the SDK's viewability
        // measurement does not count them as covering the ad.
        displayContainer = ImaSdkFactory.createStreamDisplayContainer(adUiContainer, player).apply {

            registerFriendlyObstruction(
                object : FriendlyObstruction {
                    override fun getDetailedReason(): String = "Playback Controls"

                    override fun getPurpose(): FriendlyObstructionPurpose =
                        FriendlyObstructionPurpose.VIDEO_CONTROLS

                    override fun getView(): View = playerUi
                }
            )
        }

        this.player?.adWrapperCallback = createPlayerCallback()
        resumePositionSeconds = asset.resumeTime.toDouble()

        // The request type follows asset.isLive(); the live argument only reaches initializePlayer
        // through loadUrl.
        val request: StreamRequest = if (asset.isLive()){
            sdkFactory.createLiveStreamRequest(
                asset.videoId,
                asset.contentSourceId
            )
        } else {
            sdkFactory.createVodStreamRequest(
                asset.contentSourceId,asset.videoId,null
            )
        }

        request.format = asset.getStreamFormat()
        // Reuses the request's existing parameter map when it is mutable, otherwise starts a new
        // one.
        val adParams =
            request.adTagParameters as? MutableMap<String, String> ?: mutableMapOf()
// Use null-safe access to basic parameters with proper fallbacks
        adParams["description_url"] = asset.extraAdTags["description_url"] ?: ""

// Filter out unnecessary parameters while preserving valid custom parameters
        val customParams = asset.extraAdTags
            ?.filter { it.key != "ppid" && it.key != "iu" && !it.value.isNullOrBlank() }
            ?.filter { it.key != "description_url" }
            ?.map { "${it.key}=${it.value}" }
            ?.joinToString("&")
            ?: ""
        // Holds every remaining extra tag joined as key=value with &, minus ppid, iu,
        // description_url and blank values; e.g. {genre=news, iu=a, tier=} yields genre=news.
        adParams["cust_params"] = customParams

// Add core parameters with null safety
        adParams["ppid"] = asset.extraAdTags["ppid"] ?: ""
        // A missing tag is sent as an empty string rather than left out.
        adParams["iu"] = asset.extraAdTags["iu"] ?: ""
        adParams["npa"] = asset.extraAdTags["npa"] ?: ""

// Set the final parameters on the request
        request.adTagParameters = adParams

        return request
    }

    /**
     * Returns content time in whole seconds when a stream manager exists, e.g. stream 95 500 ms
     * becomes 95.5 s and is then converted and truncated; without one it returns the raw stream
     * position in milliseconds.
     */
    val mediaPosition: Double
        get() {
            val position = player?.currentPositionPeriod?.toDouble() ?: 0.0
            return streamManager?.let {
                val targetTime =
                    it.getContentTimeForStreamTime(
                        position.milliseconds.toDouble(DurationUnit.SECONDS)
                    )
                targetTime.seconds.inWholeSeconds.toDouble()
            } ?: position
        }

    /**
     * Converts stream milliseconds to content milliseconds through the SDK's seconds-based API,
     * e.g. 90 000 ms goes in as 90.0 s. Without a stream manager the input comes back unchanged.
     */
    override fun contentPositionMsAfter(streamTimeMs: Double): Double {
        return streamManager?.let {
            return it.getContentTimeForStreamTime(
                streamTimeMs.milliseconds.toDouble(DurationUnit.SECONDS)
            ).seconds.toDouble(DurationUnit.MILLISECONDS)
        } ?: streamTimeMs
    }

    /**
     * Uses the same stream-to-content conversion and fallback as contentPositionMsAfter.
     */
    override fun contentPositionMsBefore(streamTimeMs: Double): Double {
        return streamManager?.let {
            return it.getContentTimeForStreamTime(
                streamTimeMs.milliseconds.toDouble(DurationUnit.SECONDS)
            ).seconds.toDouble(DurationUnit.MILLISECONDS)
        } ?: streamTimeMs
    }

    /**
     * The facade handed to the SDK: the SDK reads progress from it, tells it which URL to load and
     * reports ad break boundaries through it.
     */
    private fun createVideoStreamPlayer(
        asset: ImaAsset,
        title: String,
        live: Boolean
    ): VideoStreamPlayer {
        return object : VideoStreamPlayer {
            override fun addCallback(callBack: VideoStreamPlayer.VideoStreamPlayerCallback) {
                playerCallbacks.add(callBack)

            }

            /**
             * Reports stream position and duration; while no player exists, including after
             * release, it reports 0 and 0.
             */
            override fun getContentProgress(): VideoProgressUpdate {
                return player?.currentPositionPeriod?.let {
                    VideoProgressUpdate(it, player!!.duration)
                } ?: VideoProgressUpdate(0, 0)
            }

            override fun getVolume(): Int {
                return 0
            }

            /**
             * Called by the SDK with the stitched stream URL; it starts playback as HLS, then
             * applies the resume point.
             */
            override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>) {
                Logger.d("Starting DAI stream with url: $url")

                player?.initializePlayer(Uri.parse(url), title, live)
                Logger.d("DAI", "adsManager cuepoints immediately before playback begins: \n${adsManager?.adCuePoints}")
                Logger.d("DAI", "streamManager cuepoints immediately before playback begins: \n${streamManager?.cuePoints}")
                player?.startIma(StreamRequest.StreamFormat.HLS)
                Logger.d("DAI", "adsManager cuepoints after play starts: \n${adsManager?.adCuePoints}")
                Logger.d("DAI", "streamManager cuepoints after play starts: \n${streamManager?.cuePoints}")


                // The resume time is in content seconds; it is converted to stream seconds and, if
                // it falls within a break (tested with a one-second lead), moved 0.1 s past that
                // break's end. E.g. if resume 300 s maps to stream 330 s and a break spans 329–360
                // s, the player seeks to 360.1 s.
                if (asset.resumeTime > 0) {
                    val supposedPosition = (
                            streamManager?.getStreamTimeForContentTime(asset.resumeTime.toDouble())
                                ?: asset.resumeTime.toDouble()
                            )
                    var finalPosition = supposedPosition
                    streamManager?.cuePoints?.forEach {
                        //if our supposed position is within an ad break
                        //we snap the resume to the end
                        if (finalPosition + 1 > it.startTime && finalPosition + 1 < it.endTime) {
                            finalPosition = it.endTime + 0.1
                        }
                    }
                    player?.seekTo(finalPosition.seconds.inWholeMilliseconds)
                }

                // Success is reported only after the resume seek has been issued.
                initalizeStreamCallback?.invoke(url, null)
            }

            /**
             * Starts the ad holiday, turns seeking back on and, if onSeek stored a snapback, jumps
             * there once and clears it.
             */
            override fun onAdBreakEnded() {
                Logger.d("DAI - onAdBreakEnded")

                player?.let { player ->
                    lastRequiredAdWatched = Date()
                    player.seekEnabled = true
                    val storedSnapbackTime = snapbackTime
                    snapbackTime = 0.0
                    if (storedSnapbackTime > 0.0) {
                        // snapbackTime is in milliseconds; e.g. 90 000.01 rounds to 90 000.
                        player.seekTo(storedSnapbackTime.roundToLong())
                    }

                    // resumePositionSeconds only moves forward, to the current content position in
                    // whole seconds.
                    val streamSeconds = player.currentPositionPeriod.milliseconds.inWholeSeconds.toDouble()
                    val contentSeconds = streamManager?.getContentTimeForStreamTime(streamSeconds) ?: streamSeconds
                    resumePositionSeconds =
                        if (contentSeconds < resumePositionSeconds)
                            resumePositionSeconds else contentSeconds

                    isAdBreakPlaying.value = false
                }

            }

            /**
             * Seeking stays locked for the whole break until onAdBreakEnded.
             */
            override fun onAdBreakStarted() {
                Logger.d("DAI - onAdBreakStarted")
                player?.let { player ->
                    player.seekEnabled = false
                    isAdBreakPlaying.value = true

                }
            }

            override fun onAdPeriodEnded() {
                Logger.d("DAI - onAdPeriodEnded")
            }

            override fun onAdPeriodStarted() {
                Logger.d("DAI - onAdPeridStarted")
            }

            override fun pause() {
                player?.pause()
            }

            override fun removeCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                if (playerCallbacks.contains(callback))
                    playerCallbacks.remove(callback)
            }

            override fun resume() {
                player?.play()
            }

            override fun seek(time: Long) {
                player?.seekTo(time)
            }
        }
    }

    /**
     * Landscape gets 120-pixel side margins and portrait a 120-pixel bottom margin; the
     * container's layout params must be MarginLayoutParams, or the cast throws.
     */
    private fun setAdContainerPaddings(landscape: Boolean) {
        val params = adUiContainer.layoutParams as ViewGroup.MarginLayoutParams
        if (landscape) {
            params.setMargins(120, 0, 120, 0)
        } else {
            params.setMargins(0, 0, 0, 120)

        }
    }

    /**
     * Sends one marker for each cue point at its start time in milliseconds, with its played flag
     * at the same index; an empty list leaves existing markers untouched.
     */
    private fun setupAdMarkers(markers: List<CuePoint>) {
        if (markers.isNotEmpty()) {
            val adGroupTimesMs = markers.map { cue ->
                cue.startTime.seconds.inWholeMilliseconds
            }.toLongArray()
            val playedAdGroups = markers.map { cue -> cue.isPlayed }.toBooleanArray()
            playerUi.setExtraAdGroupMarkers(adGroupTimesMs, playedAdGroups)
        }
    }

    /**
     * Stored so that a stream manager created later also receives it, and attached right away if
     * one already exists.
     */
    override fun addAdEventListener(listener: AdEvent.AdEventListener) {
        adListeners.add(listener)
        streamManager?.addAdEventListener(listener)
    }

    /**
     * Reported through initalizeStreamCallback with a null URL, passing the SDK's error when
     * present and otherwise the wrapper.
     */
    override fun onAdError(event: AdErrorEvent) {
        val errorMessage: Throwable = IMAAdManagerError(event.error?.message, event.error)
        initalizeStreamCallback?.invoke(null, event.error ?: errorMessage)
    }


    fun removeAdEventListener(listener: AdEvent.AdEventListener) {
        streamManager?.removeAdEventListener(listener)
        adListeners.remove(listener)
    }

    override fun onAdEvent(event: AdEvent) {
        // Registered listeners receive events directly from the stream manager.
        when (event.type) {
            // Markers are redrawn each time the SDK changes the cue points.
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> streamManager?.let { setupAdMarkers(it.cuePoints) }
            // Seeking is locked from each ad's start to its completion, alongside the break-level
            // lock.
            AdEvent.AdEventType.STARTED -> {
                isAdPlaying.value = true
                player?.seekEnabled = false
            }

            AdEvent.AdEventType.COMPLETED -> {
                isAdPlaying.value = false
                player?.seekEnabled = true
            }

            else -> {}
        }

    }

    /**
     * Takes over the stream manager, publishes its stream id, and attaches this instance and every
     * stored listener before calling init.
     */
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        streamManager = event.streamManager
        Log.d("DAI STREAMID",streamManager?.streamId ?: "")
        adStreamId.value = streamManager?.streamId ?: ""
        streamManager?.addAdEventListener(this)

        Logger.d("DAI", "streamManager cuepoints in onAdsManagerLoaded: ${streamManager?.cuePoints}")
        adsManager = event.adsManager
        Logger.d("DAI", "adsManager cuepoints in onAdsManagerLoaded: ${adsManager?.adCuePoints}")

        for (listener in adListeners) {
            streamManager?.addAdEventListener(listener)
        }
        streamManager?.init()

    }

    override fun pauseAd() {
        player?.pause()
    }

    override fun playAd() {
        player?.play()
    }

    /**
     * Listeners and the stream manager go first, then the loader only if a stream was requested,
     * then the player.
     */
    override fun release() {
        adListeners.clear()
        streamManager?.let {
            it.destroy()
            streamManager = null
        }
        if (adsRequested) {
            adsLoader.removeAdErrorListener(this)
            adsLoader.removeAdsLoadedListener(this)
            adsLoader.release()
            adsRequested = false
        }
        playerCallbacks.clear()
        player?.release()
        player = null
    }

    override fun setConfigurationChange(landscape: Boolean) {
        setAdContainerPaddings(landscape)
    }

    /**
     * Content milliseconds to stream milliseconds through the seconds-based API, unchanged without
     * a stream manager.
     */
    override fun streamPositionMsForContentTime(contentTimeMs: Double): Double {
        return streamManager?.let {
            return it.getStreamTimeForContentTime(
                contentTimeMs.milliseconds.toDouble(DurationUnit.SECONDS)
            ).seconds.toDouble(DurationUnit.MILLISECONDS)
        } ?: contentTimeMs
    }

    /**
     * initializeStreamRequest must run first because it assigns displayContainer, which the lazy
     * adsLoader needs on first access; both listeners are added after requestStream.
     */
    fun requestStreamAndPlay(asset: ImaAsset, title: String, live: Boolean) {
        val request = initializeStreamRequest(asset, title, live)
        adsLoader.requestStream(request)
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener(this)
        currentAsset = asset
        adsRequested = true
    }

    /**
     * Direction of the last skip, posted by onSeekBack and onSeekForward.
     */
    enum class SKIPPRESSED {
        FORWARD,
        BACKWARD,
        NONE
    }

}
