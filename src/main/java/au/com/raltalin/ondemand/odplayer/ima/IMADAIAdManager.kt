/*
 * Plays IMA dynamic-ad-insertion streams through an SBSPlayer. requestStreamAndPlay builds a live
 * or VOD stream request and sends it with the lazily created AdsLoader. onAdsManagerLoaded then
 * stores the StreamManager, attaches the listeners and calls init. IMA drives playback through the
 * VideoStreamPlayer adapter: its loadUrl prepares the player, seeks to the resume point and
 * reports the URL, while onAdError reports failures, both through initalizeStreamCallback. The
 * seek callback and the ad-break hooks share snapbackTime and resumePositionSeconds, so a seek
 * past an unplayed break lands on the break start and the saved target is applied when the break
 * ends.
 */
package au.com.raltalin.ondemand.odplayer.ima

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import au.com.raltalin.ondemand.odplayer.PlayerCallback
import au.com.raltalin.ondemand.odplayer.PlayerErrorDelegate
import au.com.raltalin.ondemand.odplayer.SBSPlayer
import au.com.raltalin.ondemand.odplayer.model.ImaAsset
import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider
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
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.kizitonwose.time.milliseconds
import com.kizitonwose.time.seconds
import kotlin.math.roundToLong

/**
 * Manager to handle streams which require Dynamic Ads Insertion (DAI).
 */
class IMADAIAdManager(
    val context: Context,
    var player: SBSPlayer?,
    private val adUiContainer: ViewGroup,
    private val playerUi: PlayerControlView,
    override var playerErrorDelegate: PlayerErrorDelegate? = null
) : AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener,
    StreamProgressProvider,
    VideoAdManager {
    companion object {
        /**
         * Given to IMA as the player type in the settings used to create the AdsLoader.
         */
        const val PLAYER_TYPE = "SBS On Demand Player"
    }

    private val sdkFactory = ImaSdkFactory.getInstance()
    private lateinit var displayContainer: StreamDisplayContainer
    /**
     * Built on first read from displayContainer, so displayContainer must already be assigned;
     * reading it earlier throws because the lateinit property is unset.
     */
    private val adsLoader: AdsLoader by lazy {
        val imaSdkSettings = sdkFactory.createImaSdkSettings().apply {
            playerType = PLAYER_TYPE
        }
        sdkFactory.createAdsLoader(
            context,
            imaSdkSettings,
            displayContainer
        )
    }
    /**
     * Null until onAdsManagerLoaded and again after release; every use is null-safe, so time
     * conversions fall back to unconverted values meanwhile.
     */
    private var streamManager: StreamManager? = null
    private var adsManager: AdsManager? = null
    /**
     * Called with (url, null) once IMA has loaded the stream into the player, or with (null,
     * error) when IMA reports an ad error.
     */
    var initalizeStreamCallback: ((String?, Throwable?) -> Unit)? = null
    private var currentAsset: ImaAsset? = null
    /**
     * Kept so that listeners added before a StreamManager exists can be attached to it in
     * onAdsManagerLoaded.
     */
    private val adListeners: MutableList<AdEvent.AdEventListener> = mutableListOf()
    /**
     * The IMA callbacks registered through the adapter's addCallback; each one receives the ID3
     * text forwarded from the player.
     */
    private val playerCallbacks = mutableListOf<VideoStreamPlayer.VideoStreamPlayerCallback>()

    // VAST client side
    private val csaiDisplayContainer: AdDisplayContainer by lazy {
        sdkFactory.createAdDisplayContainer().apply {
            setAdContainer(adUiContainer)
        }
    }

    /**
     * Set after the first request so this manager registers itself as the loader's listener only
     * once.
     */
    private var adsRequested = false
    /**
     * Position in milliseconds to seek to when the current ad break ends; 0.0 means there is no
     * pending snapback.
     */
    override var snapbackTime: Double = 0.0
    /**
     * Content time in seconds before which unplayed breaks are no longer forced on seeks; it
     * starts at the asset's resume time and is only raised in onAdBreakEnded.
     */
    private var resumePositionSeconds: Double = 0.0

    /**
     * Method to be called from the client app.
     * Starts the process to retrieve DAI VOD or Live stream with ads
     * stitched inside. Prepares and plays the final stream.
     */
    fun requestStreamAndPlay(asset: ImaAsset) {
        // Has to run before adsLoader is read, because it assigns the displayContainer that the
        // lazy loader needs.
        val request = initializeStreamRequest(asset)
        adsLoader.requestStream(request)
        if (!adsRequested) {
            adsLoader.addAdErrorListener(this)
            adsLoader.addAdsLoadedListener(this)
        }

        // loadUrl reads this when IMA calls back, so the title, id and resume time come from the
        // most recent request.
        currentAsset = asset
        adsRequested = true
    }

    /**
     * Initializes stream request for VOD or LIVE stream.
     * Sets the stream format and the ad tag parameters taken from
     * the asset's extra ad tags.
     */
    private fun initializeStreamRequest(asset: ImaAsset): StreamRequest {
        val videoStreamPlayer = createVideoStreamPlayer(asset)

        // The container is created once and bound to the first adapter; later requests reuse it,
        // and that adapter reads currentAsset for the asset now playing.
        if (!::displayContainer.isInitialized) {
            displayContainer =
                ImaSdkFactory.createStreamDisplayContainer(
                    adUiContainer,
                    videoStreamPlayer
                )
            // Declares the playback controls to IMA as video controls lying over the ad container.
            val friendlyObstruction = object: FriendlyObstruction {
                override fun getView() = playerUi
                override fun getPurpose() = FriendlyObstructionPurpose.VIDEO_CONTROLS
                override fun getDetailedReason() = "Playback Controls"
            }
            displayContainer.registerFriendlyObstruction(friendlyObstruction)
        }
        // Sends the player's seeks and ID3 text through this manager, so breaks can be enforced on
        // seeks.
        player?.adWrapperCallback = createPlayerCallback()
        resumePositionSeconds = asset.resumeTime.toDouble()
        
        // Live requests pass videoId first, while VOD requests pass contentSourceId first and null
        // as the third argument.
        val request = when (asset.isLive) {
            true -> sdkFactory.createLiveStreamRequest(asset.videoId, asset.contentSourceId)
            false -> sdkFactory.createVodStreamRequest(asset.contentSourceId, asset.videoId, null)
        }.apply {
            format = asset.streamFormat
        }
        // Uses the request's existing parameter map when it is mutable, and a new empty map
        // otherwise.
        val adParams = ((request.adTagParameters as? MutableMap<String, String?>) ?: mutableMapOf())
        // With null extraAdTags this and the ppid and iu entries are stored as null; a tag map
        // without the key gives an empty string.
        adParams["description_url"] = asset.extraAdTags?.getOrElse("description_url") { "" }
        // Example: tags {ppid=1, iu=/a, genre=drama, x=" ", description_url=u} give cust_params
        // "genre=drama", because ppid, iu, blank values and description_url are dropped.
        adParams["cust_params"] = asset.extraAdTags?.filterNot {
            it.key == "ppid" || it.key == "iu"
        }?.filterValues { it.isNotBlank()}
            ?.filterNot { it.key == "description_url" }
            ?.map { "${it.key}=${it.value}" }
            ?.joinToString("&") ?: ""
        adParams["ppid"] = asset.extraAdTags?.getOrElse("ppid") { "" }
        adParams["iu"] = asset.extraAdTags?.getOrElse("iu") { "" }
        request.adTagParameters = adParams
        return request
    }

    /**
     * Forwards ID3 text to IMA and redirects seeks that skip an unplayed ad break
     * to the start of that break, remembering where to snap back afterwards.
     */
    private fun createPlayerCallback(): PlayerCallback {
        return object: PlayerCallback {
            override fun onSeek(windowIndex: Int, positionMs: Long) {
                val newPosition = positionMs.milliseconds
                // A seek to exactly the resume position in seconds goes straight through, with no
                // break check.
                if (newPosition.inSeconds == resumePositionSeconds.seconds) {
                    player?.seekTo(windowIndex, newPosition.value.roundToLong())
                } else {
                    // Takes the cue point at or before the target and keeps it only if it is
                    // unplayed and ends after the resume mark in stream time, or after 0.0 when
                    // there is no StreamManager.
                    val cuePoint = streamManager?.getPreviousCuePointForStreamTime(newPosition.inSeconds.value)?.takeIf {
                        !it.isPlayed && it.endTime > streamManager?.getStreamTimeForContentTime(resumePositionSeconds) ?: 0.0
                    }
                    if (cuePoint != null) {
                        // Example: for a break at 60–90 s, a seek to 75 s stores 90000.01 ms, and
                        // a seek to 120 s stores 120000 ms; in both cases the player goes to 60000
                        // ms.
                        snapbackTime = if (cuePoint.startTime.seconds < newPosition && cuePoint.endTime.seconds > newPosition) {
                            cuePoint.endTime.seconds.inMilliseconds.value + 0.01
                        } else {
                            newPosition.value
                        }
                        player?.seekTo(windowIndex, cuePoint.startTime.seconds
                            .inMilliseconds.value.roundToLong())
                    } else {
                        player?.seekTo(windowIndex, newPosition.value.roundToLong())
                    }
                }

            }

            override fun onID3TextReceived(id3Text: String) {
                for (callback in playerCallbacks) {
                    callback.onUserTextReceived(id3Text)
                }
            }
        }
    }

    /**
     * Creates the player that IMA uses to drive the SBS player.
     */
    private fun createVideoStreamPlayer(asset: ImaAsset): VideoStreamPlayer {
        return object : VideoStreamPlayer {
            override fun loadUrl(url: String?, list: List<HashMap<String, String>>) {
                // The title and videoId come from currentAsset rather than from the asset captured
                // when this adapter was created.
                player?.initializePlayer(Uri.parse(url), title = currentAsset?.title ?: "", videoId = currentAsset?.videoId ?: "")
                player?.startIma(StreamRequest.StreamFormat.HLS)
                val resumeAsset = currentAsset ?: asset
                // The resume time is in content seconds and is mapped to stream time, so earlier
                // ads are counted; for example, 300 s with 30 s of ads before it becomes 330 s,
                // which is 330000 ms.
                if (resumeAsset.resumeTime > 0) {
                    val resumePosition = streamManager?.getStreamTimeForContentTime(resumeAsset.resumeTime.toDouble())
                        ?: resumeAsset.resumeTime.toDouble()
                    player?.seekTo(resumePosition.seconds.inMilliseconds.longValue)
                }

                // Success is reported only after the player has been prepared and positioned.
                initalizeStreamCallback?.invoke(url, null)
            }
            override fun pause() { player?.pause() }
            override fun resume() { player?.play() }
            override fun seek(time: Long) { player?.seekTo(time) }

            /**
             * Reports the player's position within the current period and its duration, or zeros
             * when there is no player.
             */
            override fun getContentProgress(): VideoProgressUpdate {
                return player?.let {
                    VideoProgressUpdate(it.currentPositionPeriod, it.duration)
                } ?: VideoProgressUpdate(0,0)
            }

            /**
             * Seeking stays off for the length of the break and is turned back on in
             * onAdBreakEnded.
             */
            override fun onAdBreakStarted() {
                player?.isSeekEnabled = false
            }

            override fun onAdBreakEnded() {
                player?.let { sbsPlayer ->
                    sbsPlayer.isSeekEnabled = true
                    // The value is read and cleared before seeking, so each snapback is applied at
                    // most once.
                    val cachedSnapback = snapbackTime
                    snapbackTime = 0.0
                    if (cachedSnapback > 0.0) {
                        sbsPlayer.seekTo(cachedSnapback.roundToLong())
                    }
                    // The resume mark only moves forward, to the current content position in
                    // seconds, so breaks before it are not forced again on later seeks.
                    val streamSeconds = sbsPlayer.currentPositionPeriod.milliseconds.inSeconds.value
                    // Without a StreamManager, the stream seconds are used as the content
                    // position.
                    val contentSeconds = streamManager?.getContentTimeForStreamTime(streamSeconds) ?: streamSeconds
                    resumePositionSeconds = if (contentSeconds > resumePositionSeconds) contentSeconds else resumePositionSeconds
                }
            }

            override fun onAdPeriodStarted() { }

            override fun onAdPeriodEnded() { }

            override fun removeCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                // Removes only a callback that is registered; a callback that is not in the list
                // is ignored.
                if (playerCallbacks.contains(callback)) { playerCallbacks.remove(callback) }
            }

            override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayer.VideoStreamPlayerCallback?) {
                videoStreamPlayerCallback?.let { playerCallbacks.add(it) }
            }

            /**
             * The volume is always reported to IMA as 0.
             */
            override fun getVolume(): Int = 0
        }
    }

    /**
     * Registers this manager for AdsLoader errors, plus an empty loaded listener; because it reads
     * adsLoader, a stream request must already have created displayContainer.
     */
    fun requestLiveAds(adTagUrl: String) {
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = adTagUrl
        request.contentProgressProvider = object : ContentProgressProvider {
            override fun getContentProgress(): VideoProgressUpdate {
                return VideoProgressUpdate(0, 0)
            }
        }
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener { }
    }

    /**
     * Stored so it can be attached to a StreamManager that loads later, and attached now if one
     * already exists.
     */
    override fun addAdEventListener(listener: AdEvent.AdEventListener) {
        adListeners.add(listener)
        streamManager?.addAdEventListener(listener)
    }

    fun removeAdEventListener(listener: AdEvent.AdEventListener) {
        streamManager?.removeAdEventListener(listener)
        adListeners.remove(listener)
    }

    /**
     * Called when an ad event occurs.
     * Seeding ad markers on timeline.
     */
    override fun onAdEvent(event: AdEvent?) {
        when (event?.type) {
            // Markers are rebuilt on each cue-point change, so the timeline shows the current
            // played state.
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> {
                streamManager?.let { setupAdMarkers(it.cuePoints) }
            }

            else -> {}
        }
    }

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        // Forwards the SDK's own error when one exists and otherwise forwards this wrapper.
        val error = IMAAdManagerError(adErrorEvent?.error?.message, adErrorEvent?.error)
        initalizeStreamCallback?.invoke(null, adErrorEvent?.error ?: error)
    }

    /**
     * Stores the stream manager, logs its stream ID, registers the
     * ad event listeners and initializes the stream.
     */
    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent?) {
        // A null event leaves streamManager null; an empty ID is then logged and the remaining
        // calls do nothing.
        streamManager = adsManagerLoadedEvent?.streamManager
        val streamId = streamManager?.streamId ?: ""
        Log.d("DAI STREAMID", streamId)
        streamManager?.addAdEventListener(this)
        // Attaches listeners added before loading; listeners added later are attached directly by
        // addAdEventListener.
        adListeners.forEach {
            streamManager?.addAdEventListener(it)
        }
        streamManager?.init()
    }

    private fun setupAdMarkers(markers: List<CuePoint>) {

        // An empty cue list leaves the markers already on the timeline unchanged.
        if (markers.isNotEmpty()) {
            // Cue start times in stream seconds become milliseconds, so 62.5 s becomes 62500.
            val markTimeArray = markers.map { it.startTime.seconds.inMilliseconds.longValue }.toLongArray()
            val playedArray = markers.map { it.isPlayed }.toBooleanArray()
            playerUi.setExtraAdGroupMarkers(markTimeArray, playedArray)
        }
    }

    /**
     * Converts milliseconds to seconds, maps stream time to content time, then converts back; with
     * no StreamManager it returns the input unchanged. contentPositionMsAfter below does the same.
     */
    override fun contentPositionMsBefore(streamTimeMs: Double): Double =
        (streamManager?.getContentTimeForStreamTime(streamTimeMs.milliseconds.inSeconds.value)
            ?.seconds)?.inMilliseconds?.value ?: streamTimeMs


    override fun contentPositionMsAfter(streamTimeMs: Double): Double =
        (streamManager?.getContentTimeForStreamTime(streamTimeMs.milliseconds.inSeconds.value)
            ?.seconds)?.inMilliseconds?.value ?: streamTimeMs


    /**
     * This is the reverse mapping, from content time to stream time, and it also returns the input
     * when there is no StreamManager.
     */
    override fun streamPositionMsForContentTime(contentTimeMs: Double): Double =
        (streamManager?.getStreamTimeForContentTime(contentTimeMs.milliseconds.inSeconds.value)
            ?.seconds)?.inMilliseconds?.value ?: contentTimeMs

    /**
     * The AdsLoader and display container are kept; only the listeners, the StreamManager, the IMA
     * callbacks and the player are released.
     */
    override fun release() {
        adListeners.clear()
        streamManager?.destroy()
        streamManager = null

        playerCallbacks.clear()

        player?.release()
        player = null
    }
}
