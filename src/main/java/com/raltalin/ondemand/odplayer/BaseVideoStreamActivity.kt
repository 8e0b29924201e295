/*
 * Plays one video at a time and hands control to follow-up flows: the next episode, the end card,
 * sign-in, the error screen or picture-in-picture. onCreate reads the route arguments from the
 * extras and startVideo fetches the stream config. Each config posted to the view model's
 * videoStream goes to OnCreateStreamConfigListener, and also to remote playback while a cast
 * session exists. startNewPlayerFromStream builds a fresh SBSPlayer and starts either an ad (DAI)
 * stream or a plain HLS stream. attachObservers then hangs the progress, skip and offer listeners
 * on that play's content timeline. The fields player, adManager, videoStream and progressProvider
 * are shared by all these paths, and releasePlayer must clear them before the next player is
 * built. The top-level extensions check the HLS manifest for subtitle renditions.
 */
package com.raltalin.ondemand.odplayer

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import au.com.raltalin.ondemand.odplayer.R
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamActivityBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.PlayerControlView
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.uncheckCastTo
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.model.v3api.VideoStreamProvider
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import com.raltalin.ondemand.odplayer.analytics.WeltaZoExoPlayerExtension
import com.raltalin.ondemand.odplayer.ima.IMADAIAdManager
import com.raltalin.ondemand.odplayer.ima.VideoAdManager
import com.raltalin.ondemand.odplayer.model.ImaAsset
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.raltalin.ondemand.odplayer.model.VideoFragmentViewModel
import com.raltalin.ondemand.odplayer.recommendedcard.RecommendedCardFragment
import com.raltalin.ondemand.odplayer.ui.PlayerErrorActivity
import com.raltalin.ondemand.odplayer.ui.VideoStreamFragment
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * True only when the current manifest yields an HLS multivariant playlist with a subtitle
 * rendition whose language equals storedSubtitle exactly, so "en" does not match "en-AU". A
 * missing player, manifest or subtitle list gives false.
 */
fun SBSPlayer.hasStoredSubtitles(storedSubtitle: String): Boolean {
    val manifest = player?.currentManifest?.uncheckCastTo<HlsManifest>() ?: return false
    val subtitles = manifest.multivariantPlaylist?.subtitles ?: return false
    if (subtitles.isEmpty()) return false
    val languages = subtitles.map { it.format.language }
    return languages.contains(storedSubtitle)
}

/**
 * Same manifest lookup as hasStoredSubtitles, but true for any subtitle rendition at all;
 * PlaybackObserver uses it on track changes to set viewModel.hasSubtitles.
 */
fun SBSPlayer.hasSubtitles(): Boolean {
    val manifest = player?.currentManifest?.uncheckCastTo<HlsManifest>() ?: return false
    val subtitles = manifest.multivariantPlaylist?.subtitles ?: return false
    return subtitles.isNotEmpty()
}

/**
 * The player for the route video/{videoId}?ResumePosition=&LiveStream=&VideoIsMovie=, whose
 * arguments arrive as extras. It fetches the stream, plays the chosen provider in
 * [VideoStreamFragment] and runs the offers, the end card, errors and picture-in-picture.
 */
open class BaseVideoStreamActivity : AppCompatActivity(), PlayerErrorDelegate {
    val appStorage: AppStorage by inject()
    val analytics: AnalyticsManager by inject()
    private val videoStreamService: VideoStreamService by inject()
    lateinit var viewModel: VideoFragmentViewModel
    private lateinit var binding: VideostreamActivityBinding

    /**
     * Config of the stream now playing, set by startNewPlayerFromStream; the offer, end card and
     * PiP paths return early while it is null, and analytics events then get a null item.
     */
    var videoStream: VideoStreamResponse.VideoStreamConfig? = null
    var live = false
    var player: SBSPlayer? = null
    var adManager: VideoAdManager? = null
    /**
     * Each flag stops a second next-episode offer or end-card load for the same video; startVideo
     * clears both when a new video starts.
     */
    var hasOfferedNextItem = false
    var hasLoadedOfferedRecommendation = false
    var skipIntroProgressListener: SkipIntroProgressListener? = null
    var skipRecapProgressListener: SkipRecapProgressListener? = null
    /**
     * A reference cell, so OnCreateStreamConfigListener, built once in onCreate, sees each later
     * value that startVideo writes.
     */
    private val isCasting = Ref.BooleanRef()
    /**
     * Maps content time to stream position for the current play: the SBSPlayer itself for HLS, the
     * IMA manager for DAI; skipTo reads it.
     */
    private var progressProvider: StreamProgressProvider? = null

    /**
     * Looked up on every access; it resolves only once onCreate's commitNow, or fragment
     * restoration, has placed the fragment.
     */
    val videoStreamFragment: VideoStreamFragment
        get() = supportFragmentManager.findFragmentById(R.id.video_stream) as VideoStreamFragment

    /**
     * The player view's built-in control view, handed to the IMA manager so ad playback can work
     * with the controls.
     */
    val exoController: PlayerControlView
        get() = videoStreamFragment.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller)!!

    /** Signing in from the not-signed-in error: the stream is fetched again with the new token. */
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The new token is stored before startVideo, so the refetch runs with it in
            // AppStorage; a cancelled sign-in closes the player.
            result.data?.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)?.let { appStorage.token = it }
            startVideo(videoId, viewModel.resumePosition)
        } else {
            finish()
        }
    }

    /**
     * Read from the current intent on each access, so the id written by playNext's putExtra is the
     * one a later sign-in refetch uses.
     */
    private val videoId: String get() = intent.getStringExtra("videoId") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[VideoFragmentViewModel::class.java]
        binding = VideostreamActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The arguments come from the route, LiveStream and VideoIsMovie as text.
        val extras = intent.extras
        // String?.toBoolean is true only for "true" ignoring case: "TRUE" gives true, while "1" or
        // a missing extra gives false.
        live = extras?.get("LiveStream")?.toString().toBoolean()
        // On recreation the fragment manager restores the fragment and the view model keeps
        // isMovie, so both are set only on first creation.
        if (savedInstanceState == null) {
            viewModel.isMovie.value = extras?.get("VideoIsMovie")?.toString().toBoolean()
            supportFragmentManager.beginTransaction()
                .replace(R.id.video_stream, VideoStreamFragment.newInstance(live))
                .commitNow()
        }
        // A recreated activity whose view model kept the stream plays it again from the observer.
        if (viewModel.videoStream.value == null) {
            // ResumePosition arrives as text: "90000" gives 90000 ms, while a missing or
            // non-numeric value such as "abc" gives 0.
            startVideo(videoId, extras?.get("ResumePosition")?.toString()?.toLongOrNull() ?: 0)
        }
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
        AppLifeCycleManager.lifecycleState.observe(this, AppLifeCycleListener(this))
        // Built once per activity and reused for every config the view model posts, including
        // configs after playNext.
        val onStreamConfig = OnCreateStreamConfigListener(this, isCasting)
        viewModel.videoStream.observe(this) { config ->
            config ?: return@observe
            onStreamConfig(config)
            // While casting, the same config is also loaded into the remote session at the view
            // model's resume position.
            videoStreamFragment.castSession?.let { videoStreamFragment.startNewRemotePlayback(it, config, viewModel.resumePosition) }
        }
    }

    /** Fetches the stream of [id] from the start of its offers; casting sessions only load remotely. */
    private fun startVideo(id: String, resumePosition: Long) {
        // The casting state is captured before the fetch, so the config listener can tell a cast
        // load from a local one.
        isCasting.element = videoStreamFragment.castSession != null
        // The view model's state and the two offer flags are cleared, so the new video can offer
        // its next episode and end card again.
        viewModel.reset()
        hasOfferedNextItem = false
        hasLoadedOfferedRecommendation = false
        // Runs in lifecycleScope, so a fetch still in flight is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { loadVideoStream(this, id, resumePosition) }
    }

    /**
     * Plays the stored default provider (Google DAI) when the stream has one, else the first Akamai
     * HLS provider.
     */
    fun startNewPlayerFromStream(stream: VideoStreamResponse.VideoStreamConfig, resumePosition: Long) {
        // videoStream is set first, so the analytics, offer and PiP paths already see the new
        // config while the player starts.
        videoStream = stream
        // The previous player and ad manager are released before a new SBSPlayer binds to the same
        // player view.
        releasePlayer()
        val player = SBSPlayer(videoStreamFragment.playerView).also { it.errorDelegate = this }
        this.player = player
        player.playerSubtitleCallback = SubtitleCallback()
        analytics.trackVideoEvent(VideoEvent.Load(this, stream.videoItem, stream.weltazo))
        // The view model's priority provider wins; otherwise the first Akamai provider is used.
        // When neither exists, the internal-error path shows PlayerErrorActivity and finishes.
        when (val provider = viewModel.priorityStreamProvider.value ?: stream.firstAkamaiProvider()) {
            is VideoStreamProvider.GoogleDAIProvider -> startDAIStream(stream, provider, player, resumePosition)
            is VideoStreamProvider.AkamaiHLSProvider -> startHLSStream(stream, provider, player, resumePosition)
            null -> onPlayerInternalError(SBSPlayerException("No stream provider for ${stream.videoItem.baseId}"))
        }
    }

    private fun startHLSStream(
        stream: VideoStreamResponse.VideoStreamConfig,
        provider: VideoStreamProvider.AkamaiHLSProvider,
        player: SBSPlayer,
        resumePosition: Long
    ) {
        // A resume position of 0 or less is passed as null instead of 0.0; for example 45000
        // becomes 45000.0 and 0 becomes null.
        player.initializePlayer(Uri.parse(provider.contentUrl), stream.name, provider.isLive(), resumePosition.takeIf { it > 0 }?.toDouble())
        // The player is its own progress provider here, so stream time and content time are the
        // same.
        attachObservers(stream, player, player)
        viewModel.startConvivaSession(provider.contentUrl, provider, player)
        // Playback starts only after the observers and the Conviva session are in place, so the
        // first events are seen.
        player.start()
    }

    /**
     * The IMA manager loads the ad stream into the player; an ad error falls back to the content
     * stream of the fallback (Akamai) provider.
     */
    private fun startDAIStream(
        stream: VideoStreamResponse.VideoStreamConfig,
        provider: VideoStreamProvider.GoogleDAIProvider,
        player: SBSPlayer,
        resumePosition: Long
    ) {
        // The fallback is read once, before the ad stream is requested; a fallback that is not an
        // Akamai HLS provider counts as none.
        val fallback = viewModel.fallbackStreamProvider.value as? VideoStreamProvider.AkamaiHLSProvider
        val manager = IMADAIAdManager(this, player, videoStreamFragment.adUiContainer, exoController, this)
        adManager = manager
        // The callback gets either an error, which leads to the content-stream fallback or the
        // error screen, or a stream URL, which leads to reporting and the Conviva session.
        manager.initalizeStreamCallback = { url, error ->
            if (error != null) {
                Logger.e("DAI stream failed, playing the content stream", error)
                viewModel.reportConvivaAdError(error.message ?: "Ad error")
                // The content stream below plays in this same player: detach it before releasing.
                player.adWrapperCallback = null
                manager.player = null
                manager.release()
                adManager = null
                // startHLSStream calls attachObservers again, which removes the ad stream's
                // observers from this same player.
                if (fallback != null) startHLSStream(stream, fallback, player, resumePosition)
                else onPlayerInternalError(error)
            } else if (url != null) {
                // Runs on success only, reporting the stream id that IMADAIAdManager exposes.
                viewModel.reportDAIStreamId(IMADAIAdManager.adStreamId.value)
                viewModel.startConvivaSession(url, provider, player)
            }
        }
        val adTag = stream.adTag
        // In extraAdTags a null npa is sent as an empty value. customParameters are added last, so
        // a custom "iu" key replaces adTag.iu. The encoding is upper-cased, so "hls" becomes
        // "HLS".
        val asset = ImaAsset(
            title = stream.name,
            contentSourceId = provider.providerAccountId,
            videoId = provider.videoId,
            format = provider.getEncoding().uppercase(),
            id = stream.videoItem.baseId,
            resumeTime = resumePosition,
            fallbackUrl = fallback?.contentUrl,
            streamType = provider.videoStreamType.value,
            extraAdTags = hashMapOf(
                "ppid" to adTag.ppid, "iu" to adTag.iu, "description_url" to adTag.description_url,
                "npa" to (adTag.npa ?: "")
            ).apply { putAll(adTag.customParameters) },
        )
        // The stream is requested first; the ads loader is then given to the view model, and the
        // manager becomes the progress provider, so listener times skip ad breaks.
        manager.requestStreamAndPlay(asset, stream.name, provider.isLive())
        viewModel.setConvivaAdManager(manager.adsLoader)
        attachObservers(stream, player, manager)
        // The WeltaZo extension also receives the IMA ad events, besides the player events that
        // PlaybackObserver forwards to it.
        manager.addAdEventListener(weltazoExtension)
    }

    /**
     * Created once per activity, so both ad and content playback report into the same extension.
     */
    private val weltazoExtension = WeltaZoExoPlayerExtension.new()

    /**
     * Progress, skip intro/recap, next item and end card listeners, placed on the content timeline
     * that [provider] maps.
     */
    private fun attachObservers(stream: VideoStreamResponse.VideoStreamConfig, player: SBSPlayer, provider: StreamProgressProvider) {
        // Kept for skipTo, so a seek target uses the same timeline as these listeners.
        progressProvider = provider
        // one set per play: the content stream a failed ad stream falls back to replaces the ad stream's set
        player.removeAllObservers()
        player.addObserver(PlaybackObserver())
        // Progress is reported only when neither the player nor the LiveStream extra marks the
        // stream as live.
        if (!player.live && !live) {
            player.addObserver(VideoProgressReporter(stream.videoProgress, provider, viewModel, stream.videoItem.baseId))
        }
        val events = stream.videoItem.inStreamEvents
        // The old listener references are dropped, so a stream without intro or recap events
        // leaves both fields null.
        skipIntroProgressListener = skipIntroProgressListener?.let { player.removeObserver(it); null }
        skipRecapProgressListener = skipRecapProgressListener?.let { player.removeObserver(it); null }
        if (events.openingTitlesBegin != null && events.openingTitlesEnd != null) {
            // Event times are in seconds and the listeners use milliseconds: an intro from 30 to
            // 95 s becomes 30000 to 95000.
            skipIntroProgressListener = SkipIntroProgressListener(provider, events.openingTitlesBegin!! * 1000, events.openingTitlesEnd!! * 1000, this)
                .also { player.addObserver(it) }
        }
        if (events.recapBegin != null && events.recapEnd != null) {
            skipRecapProgressListener = SkipRecapProgressListener(provider, events.recapBegin!! * 1000, events.recapEnd!! * 1000, this)
                .also { player.addObserver(it) }
        }
        // Events at 0 s or earlier are skipped and unknown event types are ignored; an offer
        // listener is added only when its follow-up content exists.
        stream.trackingEvents.filter { it.eventSeconds > 0 }.forEach {
            when (it.eventType) {
                "offer_next_episode" -> if (stream.nextVideoItem != null) player.addObserver(OfferProgressListener(provider, it.eventSeconds, this))
                "credits_begin" -> if (stream.recommendedContent != null) player.addObserver(RecommendationProgressListener(provider, it.eventSeconds, this))
            }
        }
    }

    /**
     * The comparison is strict: with an offer at 30000.0 ms, progress 30000 gives false and 30001
     * gives true; once hasOfferedSkipIntro is true it stays false.
     */
    fun shouldShowSkipIntro(streamProgress: Long, offerTimeMs: Double): Boolean =
        streamProgress > offerTimeMs && viewModel.hasOfferedSkipIntro.value != true

    fun shouldShowSkipRecap(streamProgress: Long, offerTimeMs: Double): Boolean =
        streamProgress > offerTimeMs && viewModel.hasOfferedSkipRecap.value != true

    /** Skips to the end of the intro (or recap) on the content timeline. */
    fun skipTo(contentSeconds: Double?) {
        // A null target means no seek.
        val seconds = contentSeconds ?: return
        // The content time is mapped through the provider, so an ad stream's breaks are counted;
        // with no provider, 90 s seeks to 90000 ms of stream time.
        val target = progressProvider?.streamPositionMsForContentTime(seconds * 1000) ?: (seconds * 1000)
        player?.seekTo(target.toLong())
    }

    /**
     * Offers the next episode; it plays when the countdown ends unless cancelled. An episode that
     * played on its own asks whether the viewer is still watching.
     */
    fun displayNextItemOffer() {
        val stream = videoStream ?: return
        val next = stream.nextVideoItem ?: return
        analytics.trackVideoEvent(VideoEvent.AutoPlayDisplay(stream.videoItem))
        videoStreamFragment.showNextOffer(next)
        // When the countdown runs out it tracks the lapse, plays the next item and then asks
        // whether the viewer is still watching; the countdown is skipOfferDuration in whole
        // seconds.
        viewModel.startNextOffer(
            action = {
                analytics.trackVideoEvent(VideoEvent.AutoPlayLapse(stream.videoItem))
                playNext(next.baseId)
                confirmStillWatching()
            },
            countDown = VideoFragmentViewModel.skipOfferDuration.inWholeSeconds.toInt()
        )
    }

    fun playNextTapped() {
        val stream = videoStream ?: return
        val next = stream.nextVideoItem ?: return
        analytics.trackVideoEvent(VideoEvent.AutoPlayTap(stream.videoItem))
        // The countdown is cancelled first, so its action cannot play the next item a second time.
        viewModel.cancelWatchNext()
        playNext(next.baseId)
    }

    /** Plays another video in this player, from its start. */
    fun playNext(id: String) {
        // Both offer cards are hidden and Close is tracked for the old item before the player and
        // Conviva session end.
        videoStreamFragment.hideNextOffer()
        videoStreamFragment.hideRecommendedEndCard()
        analytics.trackVideoEvent(VideoEvent.Close(videoStream?.videoItem))
        releasePlayer()
        viewModel.endConviva()
        // The intent's videoId is updated, so a later sign-in refetch asks for the new item, not
        // the first one.
        intent.putExtra("videoId", id)
        startVideo(id, 0)
    }

    private fun confirmStillWatching() {
        // The dialog cannot be dismissed by back or outside taps; the positive button cancels the
        // view model's presentation timer.
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.still_watching)
            .setPositiveButton(R.string.continue_watching) { _, _ -> viewModel.cancelPresentationTimer() }
            .setCancelable(false)
            .show()
        // The block given to the view model dismisses the dialog and closes the player.
        viewModel.confirmStillWatching {
            dialog.dismiss()
            finish()
        }
    }

    /** Fetches the recommendation for the end card; [shouldHide] keeps the card hidden. */
    fun loadRecommendedEndCard(shouldHide: Boolean, noCredits: Boolean) {
        // The flag is set before the early returns, so a stream without recommended content is not
        // tried again from onPlayerFinished.
        hasLoadedOfferedRecommendation = true
        val stream = videoStream ?: return
        stream.recommendedContent ?: return
        lifecycleScope.launch {
            // A failed fetch is logged and no card is shown.
            val item = try {
                videoStreamService.getRecommendationsForMpxID(stream.videoItem.baseId)
            } catch (e: Exception) {
                Logger.e("No recommendation for the end card", e)
                return@launch
            }
            // An activity already finishing leaves the fragment untouched.
            if (isFinishing) return@launch
            analytics.trackVideoEvent(VideoEvent.EndCardDisplay(stream.videoItem))
            videoStreamFragment.showRecommendedEndCard(RecommendedCardFragment.newInstance(item, noCredits), shouldHide)
        }
    }

    fun isPictureAndPictureActive(): Boolean = isInPictureInPictureMode

    fun isVideoDeeplink(): Boolean = appStorage.isDeeplinkVideo

    /** Shows the error view in place of the player. */
    fun showErrorView(e: Throwable) {
        Logger.e("Video error", e)
        // The player is released before the error content is composed and raised above the player
        // view.
        releasePlayer()
        binding.videoError.setContent { VideoErrorContent(false, this).invoke() }
        binding.videoError.visibility = View.VISIBLE
        binding.videoError.bringToFront()
    }

    /**
     * Not signed in leads to sign-in; any other error goes to Conviva and analytics and is shown by
     * [PlayerErrorActivity] in place of this player.
     */
    override fun onPlayerInternalError(error: Throwable): Boolean {
        // Always returns true. A sign-in error launches LoginActivity and keeps this activity
        // open; any other error opens PlayerErrorActivity with a title and message from
        // ErrorHelper, then finishes.
        Logger.e("Player error", error)
        if (error is UserNotAuthorizedException) {
            signIn.launch(LoginActivity.loginIntent(this))
            return true
        }
        viewModel.reportConvivaError(error.message ?: "Player internal error")
        analytics.trackVideoEvent(VideoEvent.Error(true, videoStream?.videoItem, error))
        startActivity(
            Intent(this, PlayerErrorActivity::class.java)
                .putExtra("error_title", ErrorHelper.userFacingTitleFromException(this, error))
                .putExtra("error_message", ErrorHelper.userFacingMessageFromException(this, error))
        )
        finish()
        return true
    }

    override fun onPlayerStopped() {
        analytics.trackVideoEvent(VideoEvent.Complete(videoStream?.videoItem))
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture is entered only while something is playing.
        if (player?.isPlaying == true) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The player is told the PiP state whether or not a stream is loaded; the analytics events
        // need one.
        player?.pictureInPictureActive = isInPictureInPictureMode
        val stream = videoStream ?: return
        if (isInPictureInPictureMode) {
            StartPictureInPictureCallback(stream.videoItem, stream.weltazo)
            analytics.trackVideoEvent(VideoEvent.EnterPictureInPicture(stream.videoItem))
        } else {
            analytics.trackVideoEvent(VideoEvent.ExitPictureInPicture(stream.videoItem))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the landscape flag is passed to the ad manager.
        adManager?.setConfigurationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onPause() {
        super.onPause()
        analytics.trackVideoEvent(VideoEvent.LifecycleOnPause(videoStream?.videoItem))
        // In picture-in-picture the player keeps playing.
        if (!isInPictureInPictureMode) player?.pause()
    }

    override fun onDestroy() {
        analytics.trackVideoEvent(VideoEvent.Close(videoStream?.videoItem))
        // Release runs before super.onDestroy.
        releasePlayer()
        super.onDestroy()
    }

    private fun releasePlayer() {
        // Listener references are dropped, and the ad manager is released before the player it
        // drives.
        skipIntroProgressListener = null
        skipRecapProgressListener = null
        adManager?.release()
        adManager = null
        player?.release()
        player = null
    }

    /** Reports the meter and analytics playback events of the player. */
    private inner class PlaybackObserver : PlayerObserver {
        private var started = false

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            weltazoExtension.onIsPlayingChanged(isPlaying)
            val item = videoStream?.videoItem
            when {
                // The first true value of isPlaying tracks Start and shows consumer advice; later
                // true values track Resume; false tracks Pause.
                isPlaying && !started -> {
                    started = true
                    analytics.trackVideoEvent(VideoEvent.Start(this@BaseVideoStreamActivity, item, VideoStreamWeltaZoCallback(this@BaseVideoStreamActivity)))
                    videoStreamFragment.showConsumerAdvice()
                }
                isPlaying -> analytics.trackVideoEvent(VideoEvent.Resume(item))
                else -> analytics.trackVideoEvent(VideoEvent.Pause(item))
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            weltazoExtension.onEvents(player, events)
            // Subtitle availability is recomputed only when the track set changes.
            if (events.contains(Player.EVENT_TRACKS_CHANGED)) {
                viewModel.hasSubtitles.value = this@BaseVideoStreamActivity.player?.hasSubtitles() == true
            }
        }

        /**
         * At the end of playback (not on release) the next episode is offered, or else the end
         * card, for streams whose tracking events offered neither.
         */
        override fun onPlayerFinished(positionMillis: Long) {
            // Calls where the player has not reached STATE_ENDED are ignored.
            if (this@BaseVideoStreamActivity.player?.player?.playbackState != Player.STATE_ENDED) return
            onPlayerStopped()
            when {
                // The next episode is offered only when one exists, it has not been offered yet
                // and autoplay is on; otherwise the end card loads once, with noCredits true.
                videoStream?.nextVideoItem != null && !hasOfferedNextItem && appStorage.autoPlay -> {
                    hasOfferedNextItem = true
                    displayNextItemOffer()
                }
                !hasLoadedOfferedRecommendation -> loadRecommendedEndCard(false, true)
            }
        }
    }

    private inner class SubtitleCallback : PlayerSubtitleUpdateCallback {
        override fun subtitleUpdatedTo(subtitle: String) {
            val item = videoStream?.videoItem
            // The value "off" turns subtitles off; any other value is taken as the chosen language
            // and tracked as SubtitlesOn.
            analytics.trackVideoEvent(if (subtitle == "off") VideoEvent.SubtitlesOff(item) else VideoEvent.SubtitlesOn(item, subtitle))
            viewModel.previousSubtitle = subtitle
        }
    }
}
