/*
 * Wraps an ExoPlayer for HLS playback behind a PlayerView, exposes play, seek, subtitle and
 * quality controls, and passes player events on to registered observers. initializePlayer must run
 * before start, startIma or play, since those return early without a uri and a player. It builds
 * the ExoPlayer, wraps it in DispatchPlayer, and attaches this object and each stored observer as
 * listeners. DispatchPlayer filters commands and throttles skips using the shared seekEnabled,
 * live, lastSkipDateTime and adWrapperCallback state. While playback is ready and playing, a
 * progress loop sends onTick to observers every 100 ms, and release tears down the loop, the
 * observers and the player.
 */
package com.raltalin.ondemand.odplayer

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.preference.PreferenceManager

import au.com.raltalin.ondemand.odplayer.R

import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamService

import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import okhttp3.OkHttpClient

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import com.google.android.exoplayer2.metadata.Metadata

/**
 * Copies the entries at indices 0 until length() into a read-only list, so metadata with no
 * entries gives an empty list.
 */
fun Metadata.all(): List<Metadata.Entry> = mutableListOf<Metadata.Entry>().apply {
    for (i in 0 until length()) {
        val entry = get(i)
        add(entry)
    }
}.toList()

/**
 * lastSkipDateTime defaults to the construction time, so DispatchPlayer ignores a skip made within
 * weltazoSeekInteractionDelayMs of creating this object. The increments are in milliseconds and
 * are only applied to non-live players.
 */
class SBSPlayer(private val playerView: PlayerView,
                private val fastforwardIncrement: Int = 15000,
                private val rewindIncrement: Int = 15000,
                //weltazo: seek interaction delay
                private var lastSkipDateTime: Long = Date().time) : Player.Listener, AnalyticsListener,
    StreamProgressProvider, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope: CoroutineScope = MainScope()

    // default http client is injected
    private val httpClient: OkHttpClient by KoinJavaComponent.inject(
        OkHttpClient::class.java,
        named("defaultOkHttp")
    )

    val playerVendor: String
        get() = "SBS"

    val playerVersion: String
        get() = "2.0"

    // Delay between seek interactions fired (WeltaZo)
    private var weltazoSeekInteractionDelayMs: Long = 1500

    //this is the date last fetched from the network
    private var networkDate: Date = Date()

    //the delta between the time fetched from the network and the time returned by system
    //allows us to increment from the last known server time rather than use system time
    private var networkDateDelta = 0.milliseconds

    // Used by ad implementations to handle seek interactions
    var adWrapperCallback: PlayerCallback? = null

    // Records the current position and sends it to every observer, then reposts itself on handler
    // after 100 ms, so it ticks about ten times a second until handler is cleared. With handler
    // null, a call ticks once and stops.
    private fun updateProgress() {
        lastKnownPosition = currentPositionPeriod
        for (observer in playerObservers) {
            observer.onTick(lastKnownPosition)
        }
        handler?.postDelayed(::updateProgress, 100)
    }

    // Holds the last position sent by updateProgress, or the resume point in milliseconds set by
    // start and startIma.
    var lastKnownPosition:Long = 0L
        private set
    // Shared by every ExoPlayer this object builds and by the subtitle and quality dialogs, so
    // text language preferences and manual track choices are kept here.
    private val trackSelector = DefaultTrackSelector(playerView.context)
    var errorDelegate: PlayerErrorDelegate? = null
    // Resume point in seconds; start converts it to milliseconds.
    private var resumePosition: Double? = null

    var player: DispatchPlayer? = null
        private set
    // Set by start and startIma; play uses it to choose between resuming and a first start.
    private var playerPrepared: Boolean = false

    var playerSubtitleCallback: PlayerSubtitleUpdateCallback? = null

    // Builds a new factory on each read. hlsFactory reads it once during construction, which
    // resolves the injected client, so the Koin binding must be available when SBSPlayer is
    // created.
    private val dataSource: OkHttpDataSource.Factory
        get() = OkHttpDataSource.Factory(httpClient)

    private val hlsFactory = HlsMediaSource.Factory(dataSource)
        .setAllowChunklessPreparation(true)

    var uri: Uri? = null
        private set

    // Controls are enabled only when the value is true and the player is not live. live is read at
    // the moment of assignment, and initializePlayer sets live last, so an assignment made before
    // initializePlayer uses the earlier live value.
    var seekEnabled = true
        set(value) {
            field = value
            if (value && !this.live) {
                enableSeekControls()
            } else {
                disableSeekControls()
            }
        }

    var live: Boolean = false
    // Entering picture in picture hides and disables the controller. Leaving it re-enables the
    // controller, because enableShowControls already sees the field as false.
    var pictureInPictureActive = false
        set(value) {
            field = value

            if (value) {
                disableShowControls()
            } else {
                enableShowControls()
            }
        }

    private fun disableSeekControls() {
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.isEnabled = false

        hideRewindAndFastForwardButton()
    }

    // A copy-on-write list lets observers be added or removed while it is being iterated, and
    // addObserver uses addIfAbsent so each observer appears once.
    private val playerObservers: CopyOnWriteArrayList<PlayerObserver> = CopyOnWriteArrayList()

    private fun enableSeekControls() {
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.isEnabled = true
        showRewindAndFastForwardButton()
    }

    private val currentPosition: Long
        get() {
            return player?.currentPosition ?: 0
        }

    private val livePeriod = Timeline.Period()

    // For live streams this is an estimated server wall-clock time in epoch milliseconds, not a
    // playback offset: system time plus networkDateDelta. For example, a server date 5000 ms ahead
    // at initialization turns a device time of 10:01:00 into 10:01:05.
    val currentPositionPeriod: Long
        get() {
            val player = this.player
            var currentTime = if (player == null) {
                null
            } else if (this.live) {
                val currentTime =  System.currentTimeMillis().milliseconds + networkDateDelta
                currentTime.inWholeMilliseconds
            } else if (!player.isCurrentMediaItemLive && !this.live) {
                player.currentPosition
            } else {
                // Reached only when the live flag is false but the current item is live. It
                // returns the window's wall-clock time minus the live offset when the offset is
                // known, and the raw window time otherwise.
                val timeline = player.currentTimeline

                val currentWindowIndex = timeline.getFirstWindowIndex(false)
                val windowDuration = timeline.getWindow(currentWindowIndex, Timeline.Window())
                val startUnixTime = windowDuration.currentUnixTimeMs
                val contentPosition = player.currentPosition
                val liveOffset = player.currentLiveOffset

                if (liveOffset != C.TIME_UNSET) {
                    startUnixTime - liveOffset
                } else {
                    startUnixTime
                }

            }

            // Reached only when there is no player: live falls back to raw system time without the
            // network delta, and anything else falls back to 0.
            if (currentTime == null) {
                if (this.live) {
                    currentTime = System.currentTimeMillis().milliseconds.inWholeMilliseconds
                } else {
                    currentTime = 0
                }
            }

            return currentTime
        }

    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    val duration: Long
        get() = player?.duration ?: 0

    // Both values are in milliseconds. While the duration is unknown, ExoPlayer reports
    // C.TIME_UNSET, and the result is then negative.
    val timeRemaining: Long
        get() = duration.minus(currentPosition)

    private fun hideRewindAndFastForwardButton() {
        playerView.setShowRewindButton(false)
        playerView.setShowFastForwardButton(false)
        // The !! means the layout must contain exo_pause, or this call throws.
        playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.INVISIBLE
    }

    // Non-null only while the progress loop runs; clearing it stops updateProgress from reposting.
    private var handler: Handler? = null

    // Resets the network time delta, sets subtitle preferences, builds a fresh ExoPlayer with the
    // shared track selector and HLS factory, and wires the listeners. It does not load media;
    // start or startIma do that afterwards. resumePosition is in seconds.
    fun initializePlayer(uri: Uri, title: String, live: Boolean = false, resumePosition: Double? = null) {
        //first fetch the network date
        networkDate = VideoStreamService.serverDate
        // Positive when the server clock is ahead of the device; for example, server 12:00:05
        // against device 12:00:00 gives 5000 ms.
        networkDateDelta = (networkDate.time - System.currentTimeMillis()).milliseconds
        Logger.d("WeltaZo", "delta: $networkDateDelta")
        this.uri = uri
        this.resumePosition = resumePosition
        // A missing value or one containing disable, Unknown or Auto stops text tracks from being
        // picked automatically. Any other stored value is passed on as the preferred text
        // language.
        val selected = PreferenceManager.getDefaultSharedPreferences(playerView.context).getString("track_selected_2", "Auto")
        if(selected != null && !selected.contains("disable") && !selected.contains("Unknown") && !selected.contains("Auto")){
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(selected))
        } else {
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
            )
        }
        val builder = ExoPlayer.Builder(playerView.context)
        // Seek increments are configured only for on-demand playback.
        if (!live) {
            builder.setSeekForwardIncrementMs(fastforwardIncrement.toLong())
            builder.setSeekBackIncrementMs(rewindIncrement.toLong())
        }
        builder.setTrackSelector(trackSelector)
        builder.setMediaSourceFactory(hlsFactory)
        val exoPlayer = builder.build()

        this.player = DispatchPlayer(exoPlayer)

        this.playerView.setPlayer(this.player)

        // This object listens through the wrapper, while analytics go to the raw ExoPlayer.
        // Observers added before initialization are attached to the new player here.
        this.player?.addListener(this)
        exoPlayer.addAnalyticsListener(this)

        for (observer in playerObservers) {
            exoPlayer.addAnalyticsListener(observer)
            this.player?.addListener(observer)
        }

        playerView.findViewById<TextView>(R.id.label_player_title)?.text = title

        // Live mode hides the skip buttons, the progress bar and the time labels, and shows the
        // live badge.
        if (live) {
            hideRewindAndFastForwardButton()
            playerView.setShowMultiWindowTimeBar(true)
            playerView.findViewById<View>(R.id.exo_progress)?.visibility = View.INVISIBLE
            playerView.findViewById<View>(R.id.exo_position)?.visibility = View.INVISIBLE
            playerView.findViewById<View>(R.id.exo_duration)?.visibility = View.INVISIBLE
            playerView.findViewById<View>(R.id.live_icon)?.visibility = View.VISIBLE
        }

        // Assigned last, so live still holds its earlier value while the steps above run.
        this.live = live
    }

    override fun onPlayerError(error: PlaybackException) {
        // Falling behind the live window is recovered by jumping to the default live position and
        // preparing again, without notifying observers.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            this.player?.seekToDefaultPosition()
            this.player?.prepare()
            this.player?.playWhenReady = true
        } else {
            // Each observer gets both the PlaybackException callback and the progress callback
            // with the content position, and then the error delegate is informed.
            for (observer in playerObservers) {
                observer.onPlayerError(error)
                observer.onPlayerError(player?.contentPosition ?: 0)
            }
            this.errorDelegate?.onPlayerInternalError(error)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        println("playback state changed to: $playbackState, play when ready: $playWhenReady")
        // Ticks start only when playback is ready and wanted and at least one observer exists. Any
        // earlier loop is cancelled first so that only one runs, and the new Handler binds to the
        // calling thread's looper.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            if (!playerObservers.isEmpty()) {
                this.handler?.removeCallbacksAndMessages(null)
                this.handler = Handler()

                updateProgress()
            }
        } else if (playbackState == Player.STATE_ENDED) {
            stopTracking()
        } else {
            // Buffering, idle or paused states stop the loop.
            this.handler?.removeCallbacksAndMessages(null)
            this.handler = null
        }

    }

    fun pause() {
        this.player?.playWhenReady = false
    }

    // Before the first start, play loads the media through start instead of only setting
    // playWhenReady.
    fun play() {
        if (playerPrepared) {
            this.player?.playWhenReady = true
        } else {
            this.start()
        }
    }

    // Observers get onPlayerFinished before they are detached. stop runs only on the main thread,
    // while release and clearing player happen on any thread.
    fun release() {
        this.stopTracking()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.player?.stop()
        }
        this.handler?.removeCallbacksAndMessages(null)
        this.handler = null
        this.removeAllObservers()
        this.player?.release()
        this.player = null
    }

    //this is to clean up any observers attached, preventing leaks.
    fun removeAllObservers() {
        // Also stops the progress loop, then detaches each observer from the current player and
        // empties the list.
        this.handler?.removeCallbacksAndMessages(null)
        this.handler = null
        for (observer in playerObservers) {
            (this.player?.wrappedPlayer as? ExoPlayer)?.removeAnalyticsListener(observer)
            this.player?.removeListener(observer)
        }
        playerObservers.clear()
    }

    fun addObserver(observer: PlayerObserver) {
        // Attaches to the current player at once if one exists; otherwise initializePlayer
        // attaches the observer later.
        playerObservers.addIfAbsent(observer)
        this.player?.addListener(observer)
        (this.player?.wrappedPlayer as? ExoPlayer)?.addAnalyticsListener(observer)
    }

    fun removeObserver(observer: PlayerObserver) {
        (this.player?.wrappedPlayer as? ExoPlayer)?.removeAnalyticsListener(observer)
        this.player?.removeListener(observer)
        playerObservers.remove(observer)
    }

    override fun onRenderedFirstFrame() {
    }

    fun seekTo(positionMs: Long) {
        // DispatchPlayer overrides only the two-argument seekTo, so this single-argument call does
        // not go through that override's seekEnabled and ad callback checks.
        this.player?.seekTo(positionMs)
    }

    fun showRewindAndFastForwardButton() {
        playerView.setShowRewindButton(true)
        playerView.setShowFastForwardButton(true)
    }

    fun skipBack() {
        // Ignored when seeking is disabled. DispatchPlayer additionally throttles the skip and may
        // route it to the ad callback; skipForward behaves the same way.
        if (this.seekEnabled) {
            this.player?.seekBack()
        }
    }

    fun skipForward() {
        if (this.seekEnabled) {
            this.player?.seekForward()
        }
    }

    fun start() {
        // Returns silently until initializePlayer has set uri and player. A resume position of
        // 90.5 seconds starts playback at 90500 ms and sets lastKnownPosition to match.
        val uri = uri ?: return
        val player = player ?: return
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        lastKnownPosition = 0
        if (resumePosition != null) {
            //playback resumes at value specified
            player.setMediaItem(mediaItem, resumePosition?.seconds?.inWholeMilliseconds ?: 0)
            lastKnownPosition = resumePosition?.seconds?.inWholeMilliseconds ?: 0
        } else {
            player.setMediaItem(mediaItem)
        }
        player.setMediaItem(mediaItem, resumePosition == null)
        player.playWhenReady = true
        player.prepare()
        playerPrepared = true
        playerView.useController = !pictureInPictureActive
    }

    // resumeTime is in whole seconds, so 30 becomes 30000 ms. The same early returns as in start
    // apply.
    fun startIma(format: StreamRequest.StreamFormat, resumeTime: Long? = null) {
        val uri = uri ?: return
        val player = player ?: return
        val mediaItem: MediaItem = MediaItem.fromUri(uri)

        if (resumeTime != null) {
            //playback resumes at value specified
            player.setMediaItem(mediaItem, resumeTime.seconds.inWholeMilliseconds)
            lastKnownPosition = resumeTime.seconds.inWholeMilliseconds
        } else {
            player.setMediaItem(mediaItem)
        }

        player.prepare()
        player.playWhenReady = true
        playerPrepared = true
        playerView.useController = !pictureInPictureActive
    }

    fun stop() {
        player?.stop()
    }

    fun stopTracking() {
        // Sends onPlayerFinished with the content position, or 0 when there is no player, to every
        // observer.
        for (observer in playerObservers) {
            observer.onPlayerFinished(player?.contentPosition ?: 0)
        }
    }

    // Returns null when no text renderer has mapped tracks, such as before tracks are known. The
    // selection callback is stored on SBSTrackSelectionView rather than on each dialog, so
    // whichever player opened a dialog most recently receives changes. getDialog's pair holds the
    // dialog first and the view to configure second.
    fun subtitleSelectionDialog(activity: Activity): AlertDialog? {
        val subtitleRenderer = this.subtitleRenderer()
        if (subtitleRenderer != null) {
            SBSTrackSelectionView.subtitleCallback = (object : SBSTrackSelectionView.SubtitleSelectionCallback{
                override fun applySelection(subtitle: String) {
                    playerSubtitleCallback?.subtitleUpdatedTo(subtitle)
                }
            });
            val dialogTitle = activity.resources.getString(R.string.subtitles)
            val dialog = SBSTrackSelectionView.getDialog(activity, dialogTitle, trackSelector, subtitleRenderer)
            dialog.second.setAllowAdaptiveSelections(false)
            dialog.second.setShowDisableOption(true)
            dialog.second.setShowAutoOption(false)
            return dialog.first
        }
        return null
    }

    // Works like the subtitle dialog but targets the video renderer, offering an Auto option and
    // no Disable option.
    fun videoQualitySelectionDialog(activity: Activity): AlertDialog? {
        val videoRenderer = this.videoRenderer()
        if (videoRenderer != null) {
            val dialogTitle = activity.resources.getString(R.string.video_quality)
            val dialog = SBSTrackSelectionView.getDialog(activity, dialogTitle, trackSelector, videoRenderer)
            dialog.second.setAllowAdaptiveSelections(false)
            dialog.second.setShowDisableOption(false)
            dialog.second.setShowAutoOption(true)
            return dialog.first
        }
        return null
    }

    // Returns the first renderer index whose mapped track groups are non-empty and whose type is
    // text; for example, with renderers for video, audio and text it returns 2. It returns null
    // before track selection has mapped tracks, or when the wrapped player is not an ExoPlayer.
    internal fun subtitleRenderer(): Int? {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return null
        for (rendereredIndex in 0..<mappedTrackInfo.rendererCount) {
            val trackGroup = mappedTrackInfo.getTrackGroups(rendereredIndex)

            if (!trackGroup.isEmpty && (this.player?.wrappedPlayer as? ExoPlayer)?.getRendererType(rendereredIndex) == C.TRACK_TYPE_TEXT) {
                return rendereredIndex
            }
        }
        return null
    }

    private fun videoRenderer(): Int? {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return null
        for (rendereredIndex in 0..<mappedTrackInfo.rendererCount) {
            val trackGroup = mappedTrackInfo.getTrackGroups(rendereredIndex)

            if (!trackGroup.isEmpty && (this.player?.wrappedPlayer as? ExoPlayer)?.getRendererType(rendereredIndex) == C.TRACK_TYPE_VIDEO) {
                return rendereredIndex
            }
        }
        return null
    }

    fun disableShowControls() {
        playerView.hideController()
        playerView.useController = false
    }

    fun enableShowControls() {
        // Does nothing while picture in picture is active, so the controller stays off.
        if (!pictureInPictureActive) {
            playerView.useController = true
        }
    }

    // Stream time and content time are treated as identical, so each of these three conversions
    // maps 5000.0 to 5000.0.
    override fun streamPositionMsForContentTime(contentTimeMs: Double): Double {
        return contentTimeMs
    }

    override fun contentPositionMsAfter(streamTimeMs: Double): Double {
        return streamTimeMs
    }

    override fun contentPositionMsBefore(streamTimeMs: Double): Double {
        return streamTimeMs
    }

    // Forwards calls to the ExoPlayer but applies this player's seek, live and ad rules to calls
    // from the view and other clients.
    inner class DispatchPlayer(player: ExoPlayer) : ForwardingPlayer(player) {
        override fun pause() {
            // Pause is ignored for on-demand content with seeking disabled, but allowed for live
            // streams.
            if (seekEnabled || live) {
                super.pause()
            }
        }

        //this is to prevent clients within the app from performing unsupported commands on the player
        override fun getAvailableCommands(): Player.Commands {
            val builder = Player.Commands.Builder()
            builder.addAllCommands()
            builder.remove(Player.COMMAND_SET_REPEAT_MODE)
            builder.remove(Player.COMMAND_SET_SHUFFLE_MODE)
            builder.remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            builder.remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            // Seek and play/pause commands are withdrawn whenever seeking is off or the stream is
            // live.
            if (!seekEnabled || live) {
                builder.remove(Player.COMMAND_SEEK_FORWARD)
                builder.remove(Player.COMMAND_SEEK_BACK)
                builder.remove(Player.COMMAND_PLAY_PAUSE)
            }
            return builder.build()
        }

        override fun hasNextMediaItem(): Boolean {
           return false
        }

        override fun hasPreviousMediaItem(): Boolean {
           return false
        }

        override fun getRepeatMode(): Int {
            return Player.REPEAT_MODE_OFF
        }

        override fun getShuffleModeEnabled(): Boolean {
            return false
        }

        override fun seekBack() {
            // Skips closer together than weltazoSeekInteractionDelayMs are dropped. With a 1500 ms
            // delay, taps at 0 and 1000 ms keep only the first, while a tap at 1600 ms goes
            // through. Accepted skips go to adWrapperCallback with the raw ExoPlayer when it is
            // set, and to the default seek otherwise.
            val now = Date().time
            //weltazo: ensure seek interaction is not fired within delay on UI side
            if (now - lastSkipDateTime < weltazoSeekInteractionDelayMs) {
                return
            } else {
                lastSkipDateTime = now
            }
            adWrapperCallback?.let {
                val player = wrappedPlayer
                it.onSeekBack(player)
            } ?: super.seekBack()
        }

        override fun seekForward() {
            // Throttled the same way as seekBack and sharing lastSkipDateTime, so a back skip also
            // blocks a forward skip within the delay.
            val now = Date().time
            //weltazo: ensure seek interaction is not fired within delay on UI side
            if (now - lastSkipDateTime < weltazoSeekInteractionDelayMs) {
                return
            } else {
                lastSkipDateTime = now
            }
            adWrapperCallback?.let {
                val player = wrappedPlayer
                it.onSeekForward(player)
            } ?: super.seekForward()
        }

        /**
         * Answers from the filtered command set, so views see the same limits as
         * getAvailableCommands.
         */
        override fun isCommandAvailable(command: Int): Boolean {
            return this.availableCommands.contains(command)
        }

        /**
         * Ignored when seeking is disabled. Without an ad callback it seeks within the current
         * item and disregards mediaItemIndex.
         */
        override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
            if (seekEnabled) {
                adWrapperCallback?.let {
                    //sending windowIndex as 0 because we have to support the full seekTo interface
                    it.onSeek(0, positionMs)
                } ?: super.seekTo(positionMs)
            }
        }

        override fun isCurrentMediaItemSeekable(): Boolean {
            return !live
        }
    }
}
