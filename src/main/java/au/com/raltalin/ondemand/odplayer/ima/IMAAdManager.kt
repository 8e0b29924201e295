/*
 * Runs IMA ads ahead of a stream. requestStreamAndPlay registers this object on the loader, stores
 * the stream URI and sends the ad request. onAdsManagerLoaded keeps the ads manager, attaches this
 * object and any stored listeners, and calls init. A LOADED event then starts the ads. On an ad
 * error, the stored stream plays without ads from position 0. release removes listeners, destroys
 * the manager and clears the URI, so a later error no longer starts playback.
 */
package au.com.raltalin.ondemand.odplayer.ima

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import au.com.raltalin.ondemand.odplayer.PlayerErrorDelegate
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ui.PlayerControlView
import com.raltalin.ondemand.odplayer.SBSPlayer

class IMAAdManager (
    val context: Context,
    val player: SBSPlayer,
    private val adUiContainer: ViewGroup,
    private val playerUi: PlayerControlView,

    override var playerErrorDelegate: PlayerErrorDelegate? = null,

    private val videoTitle: String,
    private val videoId: String
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, VideoAdManager {

    companion object {
        const val PLAYER_TYPE = "SBS On Demand Player"
    }

    override var snapbackTime: Double = 0.0

    private val sdkFactory = ImaSdkFactory.getInstance()

    private val sdkSettings by lazy {
        sdkFactory.createImaSdkSettings().apply {
            playerType =
                PLAYER_TYPE
        }
    }

    /**
     * This is built on first access, which also creates the display and settings. release only
     * touches it when adsRequested is set, so a manager that never requested ads never builds a
     * loader.
     */
    private val adsLoader by lazy {
        sdkFactory.createAdsLoader(context, sdkSettings, displayContainer)
    }

    private val displayContainer by lazy {
        sdkFactory.createAdDisplayContainer().apply {
            setAdContainer(adUiContainer)
        }
    }

    private var adsManager: AdsManager? = null

    private var adsRequested = false

    /**
     * Listeners are kept here so that ones added before the ads manager exists can be attached in
     * onAdsManagerLoaded and removed in release.
     */
    private val adListeners = mutableListOf<AdEvent.AdEventListener>()

    private var streamUri: Uri? = null

    var initalizeStreamCallback: ((String, SBSPlayer) -> Unit)? = null

    fun requestStreamAndPlay(uri: Uri, adTagUrl: String) {
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener(this)

        streamUri = uri

        requestLiveAds(adTagUrl)

        adsRequested = true
    }

    private fun requestLiveAds(adTagUrl: String) {
        val request = sdkFactory.createAdsRequest().apply {
            setAdTagUrl(adTagUrl)
            // Content progress is always reported as zero time and zero duration.
            setContentProgressProvider {
                VideoProgressUpdate(0, 0)
            }
        }
        adsLoader.requestAds(request)
    }

    override fun addAdEventListener(listener: AdEvent.AdEventListener) {
        adListeners.add(listener)
        // If the manager has already loaded, the listener is attached at once as well as stored.
        adsManager?.addAdEventListener(listener)
    }

    fun removeAdEventListener(listener: AdEvent.AdEventListener) {
        adsManager?.removeAdEventListener(listener)
        adListeners.remove(listener)
    }

    //--- AdEvent.AdEventListener
    override fun onAdEvent(event: AdEvent?) {
        // Only LOADED is acted on; every other event type is ignored here.
        when(event?.type) {
            AdEvent.AdEventType.LOADED -> {
                adsManager?.start()
            }
            else -> {
            }
        }
    }

    //--- AdErrorEvent.AdErrorListener
    override fun onAdError(event: AdErrorEvent?) {
        // On any ad error, content starts without ads from the beginning, but only while a stream
        // URI is still stored.
        streamUri?.let {
            player.initializePlayer(it, videoTitle, resumePosition = 0.0)
            initalizeStreamCallback?.invoke(it.toString(), player)
            player.start()
        }
    }

    //--- AdsLoader.AdsLoadedListener
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent?) {
        // A null event leaves adsManager null, which turns the calls that follow into no-ops.
        adsManager = event?.adsManager
        adsManager?.addAdEventListener(this)

        adListeners.forEach {
            adsManager?.addAdEventListener(it)
        }

        // init makes IMA load the ads, and the LOADED event that follows triggers start in
        // onAdEvent.
        adsManager?.init()
    }

    override fun release() {
        streamUri = null

        // Stored listeners are detached before destroy, and the list is then cleared, so a new
        // manager starts with none.
        adListeners.forEach {
            adsManager?.removeAdEventListener(it)
        }

        adListeners.clear()

        adsManager?.removeAdEventListener(this)

        adsManager?.destroy()
        adsManager = null

        if (adsRequested) {
            adsLoader.removeAdErrorListener(this)
            adsLoader.removeAdsLoadedListener(this)
            adsRequested = false
        }
    }
}
