/*
 * Plays an on-demand video either locally through an SBSPlayer or on a Cast receiver, depending on
 * the Cast session found at start. onCreate sets up the cast button and chooses between local
 * playback, a new remote playback, or the expanded controls screen. Later session changes reach
 * CastSessionManagerListener, which is registered in onResume, removed in onPause, and calls
 * loadRemoteMedia. loadRemoteMedia picks a stream provider and builds a MediaInfo whose custom
 * data comes from castCustomData plus one provider-specific helper. System bars and constraint
 * margins follow orientation and controller visibility, and an authorization error sends the user
 * to login, whose result restarts the stream.
 */
package com.raltalin.ondemand.android.video

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.mediarouter.app.MediaRouteButton
import au.com.raltalin.ondemand.odplayer.SBSPlayer
import au.com.raltalin.ondemand.odplayer.SBSPlayerConfiguration
import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.cast.AdBreakClipInfo
import com.google.android.gms.cast.AdBreakInfo
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.android.BuildConfig
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.recommendedcard.RecommendedCardFragmentImpl
import com.raltalin.ondemand.android.util.Connectivity
import com.raltalin.ondemand.odplayer.ui.ExpandedControlsActivity
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.recommendedcard.RecommendedItem
import com.raltalin.ondemand.common.util.ErrorHelper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.common.videostream.BaseVideoStreamActivity
import com.raltalin.ondemand.common.videostream.UserNotAuthorizedException
import com.raltalin.ondemand.common.videostream.VideoStreamFetcher
import com.raltalin.ondemand.common.videostream.model.AkamaiHLSProvider
import com.raltalin.ondemand.common.videostream.model.GoogleDAIProvider
import com.raltalin.ondemand.common.videostream.model.PlayerConfiguration
import com.raltalin.ondemand.common.videostream.model.StreamProvider
import com.raltalin.ondemand.common.videostream.model.VideoItem
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel
import com.raltalin.ondemand.common.videostream.model.toJSONObject
import com.raltalin.ondemand.login.LoginActivity
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The activity's own coroutine scope runs the work here: IO for network-bound blocks and Main for
 * UI, with launch called on the activity itself.
 */
class VideoStreamActivity : BaseVideoStreamActivity() {

    private var mediaRouteButton: MediaRouteButton? = null
    private lateinit var castContext: CastContext
    private lateinit var sessionManager: SessionManager
    /**
     * The setter registers this activity as the player's error delegate before storing it, so
     * player failures arrive in onPlayerInternalError; assigning null skips the registration and
     * just clears the field.
     */
    override var player: SBSPlayer? = null
        set(value) {
            value?.setErrorDelegate(this)
            field = value
        }

    override val contentFrameId = R.id.playbackContainer
    /**
     * Cached system bar heights in pixels; zero means not yet looked up, so updateMargins retries
     * the lookup each call if the system resource is missing.
     */
    private var navHeight = 0
    private var statusHeight = 0
    /**
     * Set elsewhere when the end card is shown; the reversed branch of animateExoContentView
     * removes the fragment and clears this field.
     */
    internal var recommendedFragment: RecommendedCardFragmentImpl? = null
    /**
     * Lazy because resources are only usable once the activity is attached; 16dp at a density of
     * 2.75 gives 44f, truncated to 44 px where it is applied.
     */
    private val progressBottomMargin by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, resources?.displayMetrics
        )
    }

    /**
     * Keeps the bars visible in portrait only while the player controls are showing; in landscape,
     * or with controls hidden, the activity goes back to immersive mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateMargins(newConfig)

        val playerControlView = findViewById<PlayerControlView>(R.id.exo_controller)
        if (playerControlView.visibility == View.VISIBLE && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSystemUI()
        } else {
            hideSystemUI()
        }
    }

    /**
     * Rebuilds the player container constraints so that, in portrait, the top and bottom
     * guidelines clear the status and navigation bars and the progress bar sits above the bottom
     * edge; in landscape the content runs edge to edge.
     */
    private fun updateMargins(config: Configuration) {
        val playerContainer = findViewById<ConstraintLayout>(R.id.player_container)
        val constraints = ConstraintSet()
        constraints.clone(playerContainer)
        // The platform dimension lookup happens once per activity and is reused on later
        // orientation changes.
        if (navHeight == 0) {
            val navHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            navHeight = if (navHeightId > 0) resources.getDimensionPixelSize(navHeightId) else 0
        }
        if (statusHeight == 0) {
            val statusHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            statusHeight = if (statusHeightId > 0) resources.getDimensionPixelSize(statusHeightId) else 0
        }
        when (config.orientation) {
            // Landscape zeroes every inset because hideSystemUI hides both bars there.
            Configuration.ORIENTATION_LANDSCAPE -> {
                constraints.setMargin(R.id.exo_progress, ConstraintSet.BOTTOM, 0)
                constraints.setGuidelineBegin(R.id.guideline_top, 0)
                constraints.setGuidelineEnd(R.id.guideline_bottom, 0)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                constraints.setMargin(R.id.exo_progress, ConstraintSet.BOTTOM, progressBottomMargin.toInt())
                constraints.setGuidelineBegin(R.id.guideline_top, statusHeight)
                constraints.setGuidelineEnd(R.id.guideline_bottom, navHeight)
            }
            else -> return
        }
        constraints.applyTo(playerContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Production mode is on only for the store and prod build flavors.
        setProduction(BuildConfig.FLAVOR == "store" || BuildConfig.FLAVOR == "prod")

        mediaRouteButton = findViewById(com.raltalin.ondemand.api.R.id.media_route_button)

        // All Cast setup and the initial playback start live inside this block, so without a media
        // route button in the layout no stream is started from onCreate.
        mediaRouteButton?.let {
            try {
                CastButtonFactory.setUpMediaRouteButton(applicationContext, it)
                // sessionManager is assigned only here, which is why onResume and onPause check
                // isInitialized before touching it.
                castContext = CastContext.getSharedInstance(this)
                sessionManager = castContext.sessionManager
                castSession = sessionManager.currentCastSession

                findViewById<ImageButton?>(R.id.playerCloseButton)?.setOnClickListener {
                    finish()
                }

                // Mirrors the rule in onConfigurationChanged: bars appear when controls show in
                // portrait, and disappear whenever the controls are gone in any orientation.
                exo_controller.addVisibilityListener { visibility ->
                    if (visibility == View.VISIBLE && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showSystemUI()
                    }
                    if (visibility == View.GONE) {
                        hideSystemUI()
                    }
                }

                updateMargins(resources.configuration)

                // The return exits onCreate itself, not just this lambda, because let is inline.
                // With no stream URL, connectionType and setupWeltazoButton are skipped as well.
                val videoUrl = videoStreamUrl?.replace(videoIdSubstitution, videoId) ?: return

                // With no Cast session the stream plays locally. A session that exists but is not
                // connected, or one playing a different entity, gets a new remote playback. A
                // connected session already playing this videoId opens the expanded controls
                // instead.
                if (castSession == null) {
                    start(videoUrl, resumePosition)
                } else if (castSession?.isConnected == false) {
                    startNewRemotePlayback(castSession!!, videoUrl, resumePosition)
                } else if (castSession?.remoteMediaClient?.mediaInfo?.entity == videoId) {
                    val intent = Intent(this, ExpandedControlsActivity::class.java)
                    startActivity(intent)
                } else {
                    startNewRemotePlayback(castSession!!, videoUrl, resumePosition)
                }
            } catch (e: Exception) {
                Logger.e("Error with Casting Button: ${e.localizedMessage}")
            }
        }

        connectionType = Connectivity.getNetworkType(this)


        setupWeltazoButton()
    }

    /**
     * The session check button is shown in every flavor whose name lacks "store", and opens a
     * browser on an address built from currentSessionId; store builds hide it.
     */
    fun setupWeltazoButton() {
        val weltazoButton = findViewById<ImageButton?>(R.id.check_weltazo)
        if (!BuildConfig.FLAVOR.contains("store")) {
            weltazoButton?.apply {
                visibility = View.VISIBLE

                setOnClickListener {
                    var validatorAddress = "https://session-checker.example/session/" + currentSessionId
                    validatorAddress += "?env=debug&token=YOUR_VALIDATOR_TOKEN"
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(validatorAddress))
                    startActivity(browserIntent)
                }
            }
        } else {
            weltazoButton?.let { it.visibility = View.GONE}
        }
    }

    /**
     * Playback resumes here and stops only through the base class, so the Cast listener and the
     * player both follow the foreground lifecycle.
     */
    override fun onResume() {
        super.onResume()
        if (::sessionManager.isInitialized) {
            sessionManager.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
        // Sensor orientation lets the video rotate freely even if an earlier screen locked
        // orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        hideSystemUI()
        player?.play()
    }

    /**
     * The default cast provider is read from preferences on the calling thread before the block
     * runs on IO.
     */
    private fun startNewRemotePlayback(
        session: CastSession, url: String, resumePosition: Long
    ) {
        val provider = PreferencesHelper.getDefaultCastProvider(getSharedPreferences())

        launch(Dispatchers.IO) {
            startNewRemotePlaybackBlock(this@VideoStreamActivity, url, provider, session, resumePosition)
        }
    }

    override suspend fun startVideoStream(url: String, resumePosition: Long) = coroutineScope {
        startVideoStreamBlock(this@VideoStreamActivity, url, resumePosition)
    }

    /**
     * Removes the same listener instance added in onResume, so callbacks never arrive while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        if (::sessionManager.isInitialized) {
            sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    private fun hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val postLollipopFlag = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (View.SYSTEM_UI_FLAG_IMMERSIVE
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        // Assigning replaces every earlier visibility flag, including the layout flags set by
        // showSystemUI.
        window.decorView.systemUiVisibility = postLollipopFlag
    }

    private fun showSystemUI() {
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        window.navigationBarColor = Color.BLACK
        // Only layout flags remain, so the bars become visible while the content keeps its
        // full-screen layout and does not jump.
        val flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.decorView.systemUiVisibility = flags
    }

    /**
     * Receives Cast session events for the activity; every callback that loads media first stores
     * the session in castSession.
     */
    inner class CastSessionManagerListener : SessionManagerListener<CastSession> {

        /**
         * A finished session also ends this activity, since local playback was paused when the
         * media was handed to the receiver.
         */
        override fun onSessionEnded(castSession: CastSession, i: Int) {
            Logger.d("Cast session ended: $i")
            onApplicationDisconnected()

            this@VideoStreamActivity.finish()
        }

        /**
         * No URL or position is passed, so loadRemoteMedia falls back to the player's current URI
         * and position.
         */
        override fun onSessionResumed(session: CastSession, b: Boolean) {
            Logger.i("Cast session resumed: $b")

            if (session != null) {
                castSession = session
                loadRemoteMedia(session)
            }
        }

        override fun onSessionSuspended(castSession: CastSession, i: Int) {
            Logger.d("Cast session suspended: $i")
        }

        override fun onSessionEnding(castSession: CastSession) {
            Logger.d("Cast session ending")
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            Logger.d("Cast session resuming: $sessionId")
        }

        /**
         * A freshly started session continues from the local player's position; without a player,
         * resumePosition is taken as seconds and converted, so 120 becomes 120000 ms.
         */
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Logger.i("Cast session started: $sessionId")
            castSession = session

            // When videoStreamUrl is null this is null too, and loadRemoteMedia then uses the
            // player's URI.
            val videoUrl = videoStreamUrl?.replace(videoIdSubstitution, videoId)

            loadRemoteMedia(session, videoUrl, player?.currentPositionPeriod
                ?: resumePosition.seconds.inMilliseconds.longValue)
        }

        override fun onSessionStarting(castSession: CastSession) {
            Logger.d("Cast session starting")
        }

        override fun onSessionStartFailed(castSession: CastSession, i: Int) {
            Logger.i("Cast session start failed: $i")
            onApplicationDisconnected()
        }

        override fun onSessionResumeFailed(castSession: CastSession, i: Int) {
            Logger.i("Cast session resume failed: $i")
            onApplicationDisconnected()
        }

        /**
         * Only the options menu is refreshed, so the cast menu state can be redrawn after the
         * session drops.
         */
        private fun onApplicationDisconnected() {
            invalidateOptionsMenu()
        }
    }

    /**
     * Assigned in onCreate from the current session and again whenever the listener starts or
     * resumes a session.
     */
    var castSession: CastSession? = null
    private val sessionManagerListener = CastSessionManagerListener()

    /**
     * position is in milliseconds. A missing URL, model or provider closes the activity. Providers
     * that are a PlayerConfiguration are restarted through startNewRemotePlayback unless a player
     * configuration is supplied; all other providers load a MediaInfo straight into the session's
     * remote client.
     */
    fun loadRemoteMedia(
        session: CastSession,
        mUrl: String? = null,
        position: Long? = null,
        config: UniversalPlayerConfiguration? = null
    ) {
        val provider = PreferencesHelper.getDefaultCastProvider(getSharedPreferences())
        val url: String?
        val videoStream: VideoStreamModel?
        val streamProvider: StreamProvider?
        try {
            // An explicit URL wins; otherwise the player's current stream URI is reused.
            url = mUrl ?: player?.uri?.toString()

            if (url == null) {
                throw IOException()
            } else {
                videoStream = videoStreamModel

                if (videoStream == null) {
                    throw IOException()
                }

                // Providers are tried in this order: the current one, then the one whose name
                // matches the cast preference, then the first AkamaiHLSProvider in the model.
                streamProvider = currentProvider
                    ?: videoStream.streamProviders.firstOrNull { it.providerName == provider }
                        ?: videoStream.streamProviders.firstOrNull { it is AkamaiHLSProvider }

                if (streamProvider == null) throw IOException()
            }
        } catch (e: IOException) {
            finish()
            return
        }

        // startNewRemotePlayback takes seconds; the player position is first mapped to a content
        // position when the ad manager can do so, so 125400 ms becomes 125.
        if (streamProvider is PlayerConfiguration && config == null) {
            val startPosition2 = position ?: player?.currentPositionPeriod ?: 0L

            startNewRemotePlayback(
                session,
                url,
                ((adManager as? StreamProgressProvider)?.let {
                    it.contentPositionMsAfter(startPosition2)
                } ?: startPosition2) / 1000)
            return
        }

        try {
            session.castDevice?.modelName
        } catch (_: IllegalStateException) {

        }

        val shouldLimit = PreferencesHelper.getLowQualityCasting(getSharedPreferences())

        // The same mapping to content position as above, but the result is kept in milliseconds
        // for setPlayPosition, while createMediaInfo receives whole seconds for its resume link.
        val currentPosition = position
            ?: (player?.currentPositionPeriod ?: 0L).let { playerPosition ->
                (adManager as? StreamProgressProvider)?.contentPositionMsAfter(playerPosition) ?: playerPosition
            }

        val mediaInfo = createMediaInfo(
            videoStream,
            url,
            streamProvider,
            config,
            shouldLimit,
            currentPosition / 1000
        )

        // The stored user token is sent as credentials with the load request.
        val media = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setPlayPosition(currentPosition)
            .setCredentials(
                PreferencesHelper.getToken(getSharedPreferences())
            )
            .build()

        // If the session has no remote client, nothing is loaded and the activity stays open.
        session.remoteMediaClient?.apply {
            // Play video on the Cast device
            player?.pause() // Pause local playback


            // The first status update after loading opens the expanded controls and closes this
            // activity; the callback then unregisters itself so it runs only once.
            registerCallback(object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    val intent = Intent(this@VideoStreamActivity, ExpandedControlsActivity::class.java)
                    startActivity(intent)
                    finish()
                    this@apply.unregisterCallback(this)
                }
            })

            // State-loss commit is used because this can run after the activity has saved its
            // state.
            if (progressFragment.isAdded) supportFragmentManager.beginTransaction().remove(progressFragment).commitAllowingStateLoss()

            session.remoteMediaClient?.let {
                it.load(mediaInfo, media).setResultCallback { }
            }
        }
    }

    /**
     * Builds the receiver's MediaInfo. Metadata, shared custom data and provider-specific data are
     * merged, and the builder comes from either adeaseMediaInfoBuilder or mediaInfoBuilder;
     * videoStream must be non-null or the first line throws.
     */
    private fun createMediaInfo(
        videoStream: VideoStreamModel?,
        url: String,
        streamProvider: StreamProvider,
        config: UniversalPlayerConfiguration?,
        shouldLimit: Boolean,
        startSecond: Long
    ): MediaInfo {
        val videoItem = videoStream!!.videoItem

        // An item with a programName is sent as a TV show, any other as a movie.
        val metadata = MediaMetadata(
            if (videoItem.programName == null)
                MediaMetadata.MEDIA_TYPE_MOVIE else MediaMetadata.MEDIA_TYPE_TV_SHOW
        ).apply {
            putString(MediaMetadata.KEY_TITLE, videoItem.title)
            // The receiver metadata image is used first, then the item thumbnail. A controller
            // background, portrait first, is added as a second image.
            val imageUrl = videoStream.chromecast?.receiver?.getValue("metadata")?.image ?: videoItem.thumbnailUrl
            imageUrl?.let { addImage(WebImage(Uri.parse(it))) }
            videoStream.chromecast?.controller?.run {
                background_portrait ?: background
            }?.let { addImage(WebImage(Uri.parse(it))) }
        }

        val customData = castCustomData(videoStream, url)

        // The checks run in order, so a PlayerConfiguration with a config wins even if it would
        // also match a later type; an unknown provider adds only the videoItem entry.
        val providerData =
                if (config != null && streamProvider is PlayerConfiguration) {
                        adeaseCustomData(streamProvider, config)
                } else if (streamProvider is GoogleDAIProvider) {
                        daiCustomData(streamProvider, shouldLimit)
                } else if (streamProvider is AkamaiHLSProvider) {
                        akamaiCustomData(streamProvider)
                } else {
                        JSONObject()
                    }

        providerData.put(
            "videoItem",
            toJSONObject(videoStream.videoItem)
        )

        // Provider keys are copied last, so a key also set by castCustomData is overwritten by the
        // provider's value.
        providerData.keys().forEach { key ->
            customData.put(key, providerData[key])
        }

        val mediaInfoBuilder = if (streamProvider is PlayerConfiguration && config != null) {
            adeaseMediaInfoBuilder(config, url, shouldLimit)
        } else {
            mediaInfoBuilder(streamProvider, videoItem, url)
        }

        var duration = 0L
        try {
            // The player's duration is preferred; otherwise the item duration in seconds is
            // scaled, so 1800 becomes 1800000 ms, and a failure leaves 0.
            duration = player?.duration ?: videoItem.duration.toLong() * 1000
        } catch (e: Exception) {}

        return mediaInfoBuilder
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegurl")
            .setEntity("ondemand://casting/${videoItem.baseId}")
            .setAtvEntity("ondemand://casting/ondemand/video/${videoItem.baseId}?action=play&resume=$startSecond")
            .setCustomData(customData)
            .setMetadata(metadata)
            .setStreamDuration(duration)
            .build()
    }

    /**
     * Branch order matters: a GoogleDAIProvider is always built from its own videoId and the
     * item's baseId, an AkamaiHLSProvider from its content URL, and anything else from the passed
     * URL.
     */
    private fun mediaInfoBuilder(
        streamProvider: StreamProvider,
        videoItem: VideoItem,
        url: String?
    ): MediaInfo.Builder =
        when {
            streamProvider is GoogleDAIProvider -> MediaInfo.Builder(streamProvider.videoId, videoItem.baseId)
            url == null && streamProvider is PlayerConfiguration -> MediaInfo.Builder(streamProvider.contentUrl)
            streamProvider is AkamaiHLSProvider -> MediaInfo.Builder(streamProvider.contentUrl)
            else -> MediaInfo.Builder(url)
        }

    /**
     * Produces an empty object when the provider has no advertisement, otherwise nests its
     * playlist URL under "advertisement".
     */
    private fun akamaiCustomData(streamProvider: AkamaiHLSProvider): JSONObject {
        return JSONObject().apply {
            streamProvider.advertisement?.let {
                put("advertisement", JSONObject().apply {
                    put("playlistUrl", it.playlistUrl)
                })
            }
        }
    }

    /**
     * config must be an SBSPlayerConfiguration, or the cast throws ClassCastException. Ad breaks
     * and clips are attached so the receiver can show the embedded ads.
     */
    private fun adeaseMediaInfoBuilder(
        config: UniversalPlayerConfiguration,
        url: String?,
        shouldLimit: Boolean
    ): MediaInfo.Builder {
        val config = config as SBSPlayerConfiguration

        val breaks = adBreaksFromAdEase(config)
        val clips = adBreakClipsFromAdEase(config)

        // With low-quality casting on, the URL is decoded and a maximum bitrate is added beside
        // the minimum, turning "[MINBITRATE]:100" into "[MINBITRATE]:100,[MAXBITRATE]:3000"; a URL
        // without that marker is only decoded.
        val processedUrl = if (shouldLimit) {
            Uri.decode(url).replace("[MINBITRATE]:100", "[MINBITRATE]:100,[MAXBITRATE]:3000")
        } else {
            url
        }

        return MediaInfo.Builder(processedUrl)
            .setAdBreaks(breaks)
            .setAdBreakClips(clips)
    }

    /**
     * Returns the DAI stream settings, with the ad tag map flattened into cust_params. ppid and
     * description_url are taken out of the map because they are sent as their own fields.
     */
    private fun daiCustomData(daiProvider: GoogleDAIProvider, shouldLimit: Boolean): JSONObject {
        var objectPairs = ""

        videoStreamModel?.adTag?.toMap?.toMutableMap()?.apply {
            remove("ppid")
            remove("description_url")
            // Each entry becomes "key=value", except customParameters, whose value is inserted as
            // is; {a=1, customParameters=x=y} joins to "a=1&x=y", which is then URI-encoded.
            objectPairs = map {
                if (it.key != "customParameters") {
                    "${it.key}=${it.value}"
                } else {
                    it.value
                }
            }.joinToString(separator = "&")
        }


        val adTagParameters = JSONObject().apply {
            put("ppid", videoStreamModel?.adTag?.ppid ?: "")
            put("description_url", videoStreamModel?.adTag?.description_url ?: "")
            // Low-quality casting adds a stream rate cap to the DAI request.
            if (shouldLimit) {
                put("dai-sr", ":3000000")
            }
            put("cust_params", Uri.encode(objectPairs))
            put("idtype", "adid")
            put("rdid", AnalyticsManager.aaid)
            put("is_lat", if (AnalyticsManager.limitAdTrackingEnabled) 1 else 0)
        }

        return JSONObject().apply {
            put("contentSourceId", daiProvider.providerAccountId)
            put("videoId", daiProvider.videoId)
            put("startTime", 0)
            // Akamai URL for failover
            videoStreamModel?.streamProviders?.firstOrNull { it is AkamaiHLSProvider }?.let {
                put("fallbackUrl", (it as AkamaiHLSProvider).contentUrl)
            }

            put("adTagParameters", adTagParameters)
        }
    }

    /**
     * Both the content URL host check and an "adease" provider name are required, ignoring case;
     * otherwise an empty object is returned and no adease keys reach the receiver.
     */
    private fun adeaseCustomData(
        streamProvider: PlayerConfiguration,
        config: UniversalPlayerConfiguration
    ): JSONObject {
        return JSONObject().apply {
            val adeaseConfigURL = streamProvider.contentUrl.contains("adease.raltalin.com.au", true)
            val adeaseProvider = streamProvider.providerName.contains("adease", true)

            if (adeaseConfigURL && adeaseProvider) {
                put("adeaseConfigURL", streamProvider.contentUrl)
                put("sessionDataURL", config.sessionDataURL)
            }
        }
    }

    /**
     * Builds the custom data sent with every cast load: progress tracking for non-live items, the
     * item id, the janrain value, weltazo ids and the conviva settings.
     */
    private fun castCustomData(provider: VideoStreamModel, url: String?): JSONObject {
        val customData = JSONObject()

        // Only the first provider's isLive flag is checked, and live streams get no
        // lastViewedRequest.
        val trackingData = if (provider.streamProviders.firstOrNull()?.isLive == true) {
            null
        } else {
            provider.videoProgress
        }

        trackingData?.let {
            val trackingPosition = it.progressParameter
            // The URL is decoded after building because appendQueryParameter percent-encodes the
            // brackets, and the placeholder must reach the receiver in literal form.
            val properUrl = URLDecoder.decode(Uri.parse(it.trackingUrl).buildUpon()
                .appendQueryParameter(it.idParameter, provider.videoItem.baseId)
                .appendQueryParameter(trackingPosition, "[SWITCH_STOP_TIME_SECS]")
                .build().toString(), "UTF-8")

            customData.put(
                "lastViewedRequest",
                JSONObject().apply {
                    put("url", properUrl)
                    put("method", "POST")
                    // The stored token goes in the user field with a fixed pass value.
                    put("user", PreferencesHelper.getToken(getSharedPreferences()))
                    put("pass", "android")
                }
            )
        }

        customData.put("sbs", JSONObject().apply {
            put("videoId", provider.videoItem.baseId)
        })

        customData.put(
            "janrainId",
            PreferencesHelper.getJanrain(getSharedPreferences())
        )

        val weltazoProperties = provider.weltazo
        weltazoProperties?.let {
            customData.put("weltazo_publisherId", it.publisherId)
            customData.put("weltazo_videoId", it.videoId)
        }

        customData.put("conviva", provider.conviva?.toJSONObject?.apply {
            // The stream URL is cut to at most 1023 characters; without a URL the item id is sent
            // instead.
            put("streamURL", url?.take(1023) ?: provider.videoItem.id)
            put("streamingProtocol", "HLSURL")
        })
        return customData
    }

    // Convert AdEase AdPods to Chromecast Ad Breaks
    private fun adBreaksFromAdEase(config: SBSPlayerConfiguration): List<AdBreakInfo> {
        // A missing weltazo, adLayout or adPods gives an empty list instead of throwing.
        if (config.weltazo == null || config.weltazo?.adLayout == null || config.weltazo?.adLayout?.adPods == null) return emptyList()

        val ads = (config as UniversalPlayerConfiguration).adsFromTrackingUrls()
        // Each pod's ads are rewritten to those overlapping it in time: pod 60000–90000 keeps an
        // ad at 58000–62000 but not one at 90000–95000, since 90000 < 90000 is false.
        val adPods = config.weltazo!!.adLayout!!.adPods!!.apply {
            forEach { pod ->
                pod.ads =
                    ads.filter {
                        it.startTime < pod.endMillis && it.endTime > pod.startMillis
                    }
            }
        }

        // Break clip ids use the same "ad~startTime" form as adBreakClipsFromAdEase, so each break
        // refers to clips that exist; breaks are marked embedded because the ads are part of the
        // stream.
        return adPods.map { adPod ->
            val pos = config.weltazo!!.adLayout!!.positionWithoutAds(adPod.startMillis)
            AdBreakInfo.Builder(pos)
                .setBreakClipIds(adPod.ads.map { "ad~${it.startTime}" }.toTypedArray())
                .setIsEmbedded(true)
                .setId("pod~${adPod.startMillis}")
                .build()
        }
    }

    // Convert AdEase Ads to Chromecast Ad Break Clips
    private fun adBreakClipsFromAdEase(config: SBSPlayerConfiguration): List<AdBreakClipInfo> {
        // One clip per ad, with a duration of end minus start, so an ad from 30000 to 45000 lasts
        // 15000 ms.
        val ads = (config as UniversalPlayerConfiguration).adsFromTrackingUrls()
        return ads.map { ad ->
            AdBreakClipInfo.Builder("ad~${ad.startTime}")
                .setDurationInMs((ad.endTime - ad.startTime).toLong())
                .setWhenSkippableInMs(-1)
                .setTitle("Ad")
                .build()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 99 is the request code used when onPlayerInternalError opens the login screen.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                // The new token is saved and a fresh fetcher is created before the stream is
                // requested again.
                val accessToken = data?.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token")
                PreferencesHelper.setToken(getSharedPreferences(), accessToken)
                videoStreamFetcher = VideoStreamFetcher(accessToken, "3.4.8")

                launch(Dispatchers.IO) {
                    // The restart is skipped if the coroutine was cancelled or the activity is
                    // already finishing; with no stream URL the activity closes.
                    if (isActive && !this@VideoStreamActivity.isFinishing) {
                        val videoUrl = videoStreamUrl?.replace(videoIdSubstitution, videoId)

                        videoUrl
                            ?.let { startVideoStream(it, resumePosition) }
                            ?: finish()
                    }
                }
            } else {
                // Cancelling login closes the player, since the stream cannot be fetched without
                // authorization.
                finish()
            }
        }
    }

    /**
     * The base class gets the first chance to handle the error. An authorization failure starts
     * login and returns true; any other error shows a dialog and returns false.
     */
    override fun onPlayerInternalError(error: Throwable): Boolean {
        if (super.onPlayerInternalError(error)) return true
        if (error is UserNotAuthorizedException) {
            startActivityForResult(LoginActivity.loginIntent(this@VideoStreamActivity), 99)
            return true
        }

        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setMessage(R.string.error_fragment_message)
        builder.setMessage(ErrorHelper.userFacingMessageFromException(this, error))
        builder.setNegativeButton(R.string.close) { _, _ ->
            finish()
        }
        // Both the close button and any dismissal finish the activity, so the user cannot stay on
        // a failed player.
        builder.setOnDismissListener { finish() }

        // The dialog is shown on Main and only while the activity is not finishing, since the
        // error may arrive from another thread.
        launch(Dispatchers.Main) {
            if (isActive && !this@VideoStreamActivity.isFinishing) builder.show()
        }

        return false
    }

    /**
     * A null model or a blank URL both mean no end card.
     */
    override fun hasRecommendedEndCardUrlAvailable(): Boolean {
        return videoStreamModel?.recommendedContent?.isNotBlank() ?: false
    }

    /**
     * Fetching runs on IO and does nothing when the model has no recommended content URL.
     */
    override fun loadRecommendedEndCard(shouldHide: Boolean, noCredits: Boolean) {
        val url = videoStreamModel?.recommendedContent ?: return
        launch(Dispatchers.IO) {
            loadRecommendedEndCardBlock(this@VideoStreamActivity, url, shouldHide, noCredits)
        }
    }

    /**
     * Display is posted to Main because this may be called from the IO fetch.
     */
    internal fun displayRecommendedEndCard(details: RecommendedItem, videoItem: VideoItem, shouldHide: Boolean = false, noCredits: Boolean) {
        launch(Dispatchers.Main) {
            displayRecommendedEndCardBlock(this@VideoStreamActivity, noCredits, details, videoItem, shouldHide)
        }
    }

    /**
     * Seeking and controls are disabled on Main before the player view is hidden, leaving only the
     * end card on screen.
     */
    override fun finishRecommendedEndCard() {
        launch(Dispatchers.Main) {
            player?.apply {
                setSeekEnabled(false)
                disableShowControls()
            }
        }

        hideContentView()

        super.finishRecommendedEndCard()

        // A missing fragment with that tag makes the cast throw; the error is logged and the
        // activity closes.
        try {
            (supportFragmentManager.findFragmentByTag("RecommendedCardFragment") as RecommendedCardFragmentImpl).hideCreditsButton()
        } catch (e: Exception) {
            Logger.d(e.localizedMessage ?: "")
            finish()
        }
    }

    internal fun hideContentView() {
        playerView.visibility = View.GONE
    }

    /**
     * Animates the video frame between full size and a small corner frame over 500 ms. The
     * reversed direction also removes the end card fragment and gives seeking and controls back to
     * the player.
     */
    internal fun animateExoContentView(reversed: Boolean = false) {
        val exoContent = findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)

        playerView.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        playerView.layoutTransition.setDuration(500)
        exoContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        exoContent.layoutTransition.setDuration(500)

        exoContent.apply {
            val params = layoutParams as FrameLayout.LayoutParams
            if (reversed) {
                params.gravity = (Gravity.TOP or Gravity.END)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.marginEnd = 0
                params.topMargin = 0
                // The final gravity assignment is the one that takes effect for the full-size
                // frame.
                params.gravity = Gravity.CENTER

                recommendedFragment?.apply {
                    supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                }
                recommendedFragment = null
                player?.setSeekEnabled(true)
                player?.enableShowControls()
            } else {
                // The forward direction pins a 640 by 360 px frame to the top-end corner, 32 px in
                // from each edge.
                params.gravity = (Gravity.TOP or Gravity.END)
                params.width = frameWidth
                params.height = frameHeight
                params.marginEnd = frameMargin
                params.topMargin = frameMargin
            }
            // Reassigning the params and requesting layout triggers the CHANGING transitions
            // enabled above.
            layoutParams = params
            requestLayout()
        }
    }

    companion object {
        private const val CHROMECAST = "Chromecast"

        val castDeviceBlacklist = arrayOf(CHROMECAST)

        /**
         * 640 by 360 is exactly 16:9, since 640 / 360 = 16 / 9.
         */
        private const val frameWidth = 640 // 16:9 aspect ratio
        private const val frameHeight = 360
        private const val frameMargin = 32
        const val castRateLimit = 3000
    }
}
