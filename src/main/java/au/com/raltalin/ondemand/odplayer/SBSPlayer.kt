/*
 * Wraps an ExoPlayer with its view, subtitle and quality track selection, observer management and
 * stream preparation. initializePlayer runs first: it stores the URI, applies the saved subtitle
 * language, creates the player and installs a control dispatcher that sends seeks to
 * adWrapperCallback when one is set. start then probes the URI's Content-Type on an IO coroutine
 * and prepares a matching source on the main thread, while startIma builds an HLS or DASH source
 * from a given format. While the player is playing and ready, a Handler loop sends position ticks
 * to observers every 100 ms, until release tears everything down.
 */
package au.com.raltalin.ondemand.odplayer

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.preference.PreferenceManager

import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider

import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.kizitonwose.time.seconds

import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Copies the metadata entries in index order into a read-only list; 3 entries give a list of 3.
 */
fun Metadata.all(): List<Metadata.Entry> =
    mutableListOf<Metadata.Entry>()
    .also { list ->
        for (i: Int in 0 until length()){
            list.add(get(i))
        }
    }
    .toList()

const val userAgent = "SBS On Demand Player User Agent"

class SBSPlayer(
    internal val playerView: PlayerView,
    private val httpClient: OkHttpClient = OkHttpClient(),
    private val fastforwardIncrement: Int = 15000,
    private val rewindIncrement: Int = 15000
) : Player.EventListener, AnalyticsListener, CoroutineScope by MainScope(),
    StreamProgressProvider {

    var player: SimpleExoPlayer? = null
        private set

    /**
     * Shared by the player and the selection dialogs, so a choice made in a dialog acts on the
     * running player.
     */
    private val trackSelector = DefaultTrackSelector()
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter()

    /**
     * Creates a new factory on every read, and each one shares the client and the bandwidth meter.
     */
    private val dataSource: OkHttpDataSourceFactory
        get() = OkHttpDataSourceFactory(
            httpClient,
            "SBS On Demand Player User Agent",
            bandwidthMeter
        )

    /**
     * Non-null only while the progress tick loop runs.
     */
    private var handler: Handler? = null

    /**
     * Resume point in seconds, truncated by start: 12.7 resumes at 12000 ms.
     */
    private var resumePosition: Double? = null

    var lastKnownPosition: Long = 0
        private set

    /**
     * Read by prepareSource as an HLS fallback and by jump, which ignores requests while it is
     * true.
     */
    private var live = false

    private val currentPosition: Long
        get() {
            return player?.currentPosition ?: 0L
        }

    /**
     * Reused as getPeriod's out argument so the position getter allocates no new Period on each
     * call.
     */
    private val livePeriod = Timeline.Period()

    /**
     * Subtracts the current period's offset in the window from the window position: with a
     * positionInWindowMs of -60000 and a window position of 5000 it returns 65000. Returns 0 when
     * there is no player.
     */
    val currentPositionPeriod: Long
        get() {
            player?.takeIf { it.applicationLooper != null }?.run {
                var position = this.currentPosition
                val timeline = this.currentTimeline
                if (!timeline.isEmpty) {
                    val period = timeline.getPeriod(this.currentPeriodIndex, livePeriod)
                    position -= period.positionInWindowMs
                }
                return position
            }

            return 0L
        }

    val duration: Long
        get() = (player?.duration ?: 0L)

    val timeRemaining: Long
        get() = (duration - currentPositionPeriod)

    /**
     * When set, seeks from the controls, seekWithCallback and jump go here instead of to the
     * player, and startIma forwards ID3 TXXX text to it.
     */
    var adWrapperCallback: PlayerCallback? = null
    var playerSubtitleCallback: PlayerSubtitleUpdateCallback? = null

    private var playerPrepared = false

    var uri: Uri? = null
        private set

    var errorDelegate: PlayerErrorDelegate? = null

    /**
     * Shows or hides the time bar; while false, seeks from the player controls are dropped.
     */
    var seekEnabled = true
        set(value) {
            field = value
            if (value) enableSeekControls()
            else disableSeekControls()
        }

    /**
     * Configures everything except the media source. Call it before start or startIma, since it
     * sets the URI and the live flag they rely on. It also attaches observers registered earlier,
     * as both event and analytics listeners.
     */
    fun initializePlayer(
        uri: Uri,
        resumePosition: Double? = null,
        live: Boolean = false,
        disableCaptions: Boolean = true,
        videoTitle: String,
        videoId: String
    ) {
        this.uri = uri
        this.resumePosition = resumePosition

        // handle restoring preferred text track
        val preferredLangCode: String? = PreferenceManager
            .getDefaultSharedPreferences(playerView.context)
            .getString("track_selected_2", "Auto")
        // A saved language other than disable, Unknown or Auto, compared case-insensitively,
        // becomes the preferred text language; a missing preference reads as Auto. apply returns
        // the non-null string, so run only covers the other cases, where text tracks flagged
        // autoselect are not chosen automatically.
        preferredLangCode?.takeIf {
            !it.equals("disable", true)
                    && !it.equals("Unknown", true)
                    && !it.equals("Auto", true)
        }?.apply {
            var tempTrackSelector = trackSelector.buildUponParameters()
            trackSelector.parameters = tempTrackSelector.setPreferredTextLanguage(this)
        } ?: run {
            trackSelector.parameters = trackSelector.buildUponParameters()
                .setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
        }

        val playerExtensionRenderersFactory =
            DefaultRenderersFactory(playerView.context)

        player = ExoPlayerFactory.newSimpleInstance(
            playerView.context,
            playerExtensionRenderersFactory,
            trackSelector
        )


        // Shuffle, stop and repeat return false and are not dispatched to the player; play/pause
        // is passed straight through.
        playerView.setControlDispatcher(object : ControlDispatcher {
            override fun dispatchSetShuffleModeEnabled(
                player: Player,
                shuffleModeEnabled: Boolean
            ): Boolean {
                return false
            }

            override fun dispatchStop(player: Player, reset: Boolean): Boolean {
                return false
            }

            override fun dispatchSetRepeatMode(player: Player, repeatMode: Int): Boolean {
                return false
            }

            override fun dispatchSeekTo(
                player: Player,
                windowIndex: Int,
                positionMs: Long
            ): Boolean {
                // With adWrapperCallback set, the callback receives the target instead of the
                // player. True is returned even when seekEnabled is false, so the request is
                // reported as dispatched though nothing happens.
                if (seekEnabled) {
                    if (adWrapperCallback != null) adWrapperCallback?.onSeek(
                        windowIndex,
                        positionMs
                    )
                    else player.seekTo(windowIndex, positionMs)
                }
                return true
            }

            override fun dispatchSetPlayWhenReady(
                player: Player,
                playWhenReady: Boolean
            ): Boolean {
                player.playWhenReady = playWhenReady
                return true
            }

        })
        playerView.setPlayer(player)

        player?.addListener(this)
        player?.addAnalyticsListener(this)
        playerObservers.forEach {
            player?.run {
                addAnalyticsListener(it)
                addListener(it)
            }
        }
        // For live streams, zero increments disable rewind and fast-forward, and the time bar
        // spans multiple windows.
        if (!live) {
            playerView.setRewindIncrementMs(rewindIncrement)
            playerView.setFastForwardIncrementMs(fastforwardIncrement)
        } else {
            playerView.setRewindIncrementMs(0)
            playerView.setFastForwardIncrementMs(0)
            playerView.setShowMultiWindowTimeBar(true)
        }

        this.live = live
    }

    /**
     * Sends a blocking request to the URI only to read its Content-Type, then maps that type to a
     * media source; start runs it on Dispatchers.IO. A missing URI or an unsuccessful status
     * throws.
     */
    @Throws(Exception::class)
    internal suspend fun prepareSource(): MediaSource = coroutineScope {
        if (uri == null) {
            throw Exception("Empty url")
        } else {
            val request: Request =
                Request.Builder().url(uri.toString()).build()
            val response: Response = httpClient.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                throw IOException(response.message)
            }

            val mimeType = response.header("Content-Type")
            response.close()
            val mediaSource: BaseMediaSource = when {
                mimeType == null -> ExtractorMediaSource.Factory(dataSource)
                    .createMediaSource(uri)

                mimeType.startsWith("video") -> ExtractorMediaSource.Factory(dataSource)
                    .createMediaSource(uri)

                mimeType == "application/vnd.apple.mpegurl" -> HlsMediaSource.Factory(dataSource)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(uri!!)

                mimeType == "application/x-mpegURL" -> HlsMediaSource.Factory(dataSource)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(uri!!)

                mimeType == "application/dash+xml" -> DashMediaSource.Factory(dataSource)
                    .createMediaSource(uri!!)

                mimeType.contains("mpegurl") -> HlsMediaSource.Factory(dataSource)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(uri!!)

                live -> {
                    val factory = HlsMediaSource.Factory(dataSource)
                    factory.createMediaSource(uri!!)
                }
                else -> ExtractorMediaSource.Factory(dataSource)
                    .createMediaSource(uri)
            }

            mediaSource
        }
    }

    /**
     * Does nothing without a URI or a player. Probe errors are logged and passed to errorDelegate
     * from the IO thread.
     */
    fun start() {
        uri ?: return
        player?.run {
            launch(Dispatchers.IO) {
                runCatching {
                    prepareSource()
                }.onSuccess {
                    launch(Dispatchers.Main) {
                        // release cancels this scope's children, so a probe that finishes after
                        // release does not prepare the player.
                        if (!isActive) return@launch
                        prepare(it)
                        lastKnownPosition = 0
                        resumePosition?.apply {
                            val position = this.toLong() * 1000
                            lastKnownPosition = position
                            seekTo(position)
                        }
                        playWhenReady = true
                        playerPrepared = true
                        playerView.setUseController(true)
                    }
                }.onFailure {
                    try {
                        Log.e(
                            this.javaClass.simpleName,
                            "SBSPlayer start() Error:${it.localizedMessage}"
                        )
                        errorDelegate?.onPlayerInternalError(it as Exception)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Prepares an HLS or DASH source, chosen by format, on the calling thread without probing.
     * resumeTime is in seconds, so 90 seeks to 90000 ms.
     */
    fun startIma(format: StreamRequest.StreamFormat, resumeTime: Long? = null) {
        uri ?: return
        player?.run {
            val mediaSource: BaseMediaSource = when (format) {
                StreamRequest.StreamFormat.HLS -> {
                    HlsMediaSource.Factory(dataSource)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri!!)
                }
                StreamRequest.StreamFormat.DASH -> {
                    DashMediaSource.Factory(dataSource).createMediaSource(uri!!)
                }
            }
            prepare(mediaSource)

            // Only ID3 TXXX text frames reach adWrapperCallback, passed as their values.
            player?.addMetadataOutput { metadata: Metadata ->
                metadata.all()
                    .filterIsInstance<TextInformationFrame>()
                    .filter { it.id == "TXXX" }
                    .forEach { id3 ->
                        adWrapperCallback?.onID3TextReceived(id3.value)
                    }
            }

            resumeTime?.apply {
                seekTo(resumeTime.seconds.inMilliseconds.longValue)
            }
            playWhenReady = true
            playerPrepared = true
            playerView.setUseController(true)
        }
    }

    fun play() {
        // Before the first start or startIma completes, this runs start to probe and prepare the
        // source.
        if (playerPrepared) player?.playWhenReady = true else start()
    }

    fun togglePlay() {
        // When playing, or with no player, it sets playWhenReady to false, which does nothing
        // without a player.
        if (player?.playWhenReady == false) play()
        else player?.playWhenReady = false
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun stop() {
        player?.stop()
    }

    val playerVendor: String
        get() = "SBS"

    val playerVersion: String
        get() = "1.0"

    /**
     * Uses the current window index when handing the seek to adWrapperCallback.
     */
    fun seekWithCallback(positionMs: Long) {
        if (adWrapperCallback != null && player != null) {
            adWrapperCallback!!.onSeek(player!!.currentWindowIndex, positionMs)
        } else {
            seekTo(positionMs)
        }
    }

    fun seekTo(positionMs: Long) {
        player?.run {
            // Inside run, the player's own seekTo overloads resolve first, so these calls reach
            // the player, not this class.
            seekTo(currentWindowIndex, positionMs)
        }
    }

    fun seekTo(windowIndex: Int, positionMs: Long) {
        player?.run {
            seekTo(windowIndex, positionMs)
        }
    }

    /**
     * Sends the content position, or 0 without a player, to each observer as finished.
     */
    fun stopTracking() {
        playerObservers.forEach {
            it.onPlayerFinished(player?.contentPosition ?: 0L)

        }
    }

    /**
     * Order matters: pending start coroutines are cancelled, observers get finished positions
     * while the player still exists, the player stops only on the main thread, ticking ends,
     * observers detach, and then the player is released. cancelChildren leaves the scope active,
     * so a later start can still launch coroutines.
     */
    fun release() {
        coroutineContext.cancelChildren()
        stopTracking()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            player?.stop()
        }
        handler?.removeCallbacksAndMessages(null)
        handler = null
        removeAllObservers()
        player?.release()
        player = null
    }


    /**
     * Iteration runs on a snapshot, so an observer removed during a callback does not disturb the
     * loop; addIfAbsent stores each observer once.
     */
    private val playerObservers = CopyOnWriteArrayList<PlayerObserver>()

    /**
     * Stream and content times are treated as identical; each conversion returns its input.
     */
    override fun streamPositionMsForContentTime(contentTimeMs: Double): Double {
        return contentTimeMs
    }

    override fun contentPositionMsBefore(streamTimeMs: Double): Double {
        return streamTimeMs
    }

    override fun contentPositionMsAfter(streamTimeMs: Double): Double {
        return streamTimeMs
    }

    /**
     * Returns the first renderer with mapped tracks that renders text, or null before tracks are
     * mapped or when none matches; return inside the inline let exits the whole function.
     * videoRenderer does the same for video.
     */
    private fun subtitleRenderer(): Int? =
        trackSelector.currentMappedTrackInfo?.let { info: MappingTrackSelector.MappedTrackInfo ->
            for (i in 0 until info.rendererCount) {
                if (!info.getTrackGroups(i).isEmpty) {
                    player?.getRendererType(i)?.run {
                        if (this == C.TRACK_TYPE_TEXT) {
                            return i
                        }
                    }
                }
            }
            null
        }

    private fun videoRenderer(): Int? =
        trackSelector.currentMappedTrackInfo?.let { info: MappingTrackSelector.MappedTrackInfo ->
            for (i in 0 until info.rendererCount) {
                if (!info.getTrackGroups(i).isEmpty) {
                    player?.getRendererType(i)?.run {
                        if (this == C.TRACK_TYPE_VIDEO) {
                            return i
                        }
                    }
                }
            }
            null
        }

    /**
     * Null when no text renderer has tracks. The pair from getDialog holds the dialog first and
     * the view second. The view gets adaptive selection off, a disable option and no auto option,
     * and applied subtitles go to playerSubtitleCallback.
     */
    fun subtitleSelectionDialog(activity: Activity): AlertDialog? =
        subtitleRenderer()?.let { renderer: Int ->
            SBSTrackSelectionView.setSubtitleCallback(object :
                SBSTrackSelectionView.SubtitleSelectionCallback {
                override fun applySelection(subtitle: String) {
                    playerSubtitleCallback?.subtitleUpdatedTo(subtitle)
                }
            })
            SBSTrackSelectionView.getDialog(
                activity,
                "Subtitles",
                trackSelector,
                renderer
            ).apply {
                (second as SBSTrackSelectionView).setAllowAdaptiveSelections(false)
                (second as SBSTrackSelectionView).setShowDisableOption(true)
                (second as SBSTrackSelectionView).setShowAutoOption(false)
            }.first
        }

    /**
     * Null without a video renderer; the view offers auto but no disable option.
     */
    fun videoQualitySelectionDialog(activity: Activity): AlertDialog? =
        videoRenderer()?.let { renderer: Int ->
            SBSTrackSelectionView.getDialog(
                activity,
                "Video Quality",
                trackSelector,
                renderer
            ).apply {
                (second as SBSTrackSelectionView).setAllowAdaptiveSelections(false)
                (second as SBSTrackSelectionView).setShowDisableOption(false)
                (second as SBSTrackSelectionView).setShowAutoOption(true)
            }.first
        }

    /**
     * Attaches the observer to an existing player at once; otherwise initializePlayer attaches it
     * later.
     */
    fun addObserver(observer: PlayerObserver) {
        playerObservers.addIfAbsent(observer)
        player?.addListener(observer)
        player?.addAnalyticsListener(observer)
    }

    fun removeObserver(observer: PlayerObserver) {
        player?.removeAnalyticsListener(observer)
        player?.removeListener(observer)
        playerObservers.remove(observer)
    }

    fun removeAllObservers() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        playerObservers.forEach {
            player?.removeAnalyticsListener(it)
            player?.removeListener(it)
        }
        playerObservers.clear()
    }

    /**
     * Sends the period-relative position to each observer and reposts itself on handler 100 ms
     * later, continuing until handler's callbacks are removed.
     */
    private fun updateProgress() {
        lastKnownPosition = currentPositionPeriod
        playerObservers.forEach {
            it.onTick(lastKnownPosition)
        }
        handler?.postDelayed(object : Runnable {
            override fun run() {
                updateProgress()
            }
        }, 100)  //repeat after 100 milliseconds
    }

    /**
     * Ticking runs only while the player is playing and ready with observers present. Earlier
     * callbacks are cleared first so only one loop runs, and any other state stops it. The Handler
     * binds to this thread's looper. If no observers existed at that moment, ones added later get
     * no ticks until the next such transition.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        println("playback state changed to: $playbackState, play when ready: $playWhenReady")
        if (playWhenReady && playbackState == Player.STATE_READY) {
            if (playerObservers.isNotEmpty()) {
                handler?.removeCallbacksAndMessages(null)
                handler = Handler()
                updateProgress()
            }
        } else {
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun disableShowControls() {
        playerView.hideController()
        playerView.setUseController(false)
    }

    /**
     * Does nothing when the layout has no exo_progress view.
     */
    private fun disableSeekControls() {
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.visibility = View.GONE
    }

    private fun enableSeekControls() {
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.visibility = View.VISIBLE
    }

    fun enableShowControls() {
        playerView.setUseController(true)
    }

    /**
     * Skipped for live streams. A result below 0 seeks straight to 0, bypassing adWrapperCallback;
     * a result inside the duration uses seekWithCallback; a result at or past the end is ignored.
     * At 10000 ms, -15000 goes to 0; at 590000 of 600000 ms, +15000 is ignored.
     */
    fun jump(milliseconds: Long) {
        if (live) return
        val newPosition = currentPosition + milliseconds
        if (newPosition < 0) {
            player?.seekTo(0)
        } else if (newPosition < (player?.duration ?: 0)) {
            seekWithCallback(newPosition)
        }
    }


    /**
     * Observers hear the error before errorDelegate, and the delegate's returned flag is not used.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        playerObservers.forEach {
            it.onPlayerError(error)
        }
        errorDelegate?.onPlayerInternalError(error)
    }
}
