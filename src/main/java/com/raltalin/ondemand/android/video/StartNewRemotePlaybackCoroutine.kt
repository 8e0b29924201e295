/*
 * Fetches the stream model for a URL, records it on the activity, picks a stream provider and
 * launches a main-thread starter for remote playback chosen by the provider's type. Each starter
 * receives this instance, which carries the activity, URL, default provider name, cast session and
 * resume position. Any failure before the handoff is reported through onPlayerInternalError and
 * ends the run.
 */
package com.raltalin.ondemand.android.video

import au.com.raltalin.ondemand.odplayer.PlayerConfigurationFetcher
import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration

import com.google.android.gms.cast.framework.CastSession
import com.raltalin.ondemand.common.videostream.SBSPlayerException
import com.raltalin.ondemand.common.videostream.model.AkamaiHLSProvider
import com.raltalin.ondemand.common.videostream.model.GoogleDAIProvider
import com.raltalin.ondemand.common.videostream.model.PlayerConfiguration
import com.raltalin.ondemand.common.videostream.model.StreamProvider
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class StartNewRemotePlaybackCoroutine(
    private val activity: VideoStreamActivity,
    private val url: String,
    private val defaultProviderName: String,
    private val session: CastSession,
    private val resumePosition: Long
) {
    /**
     * Returns early without fetching if the scope is cancelled or the activity is finishing; each
     * later failure also returns, so no starter is launched.
     */
    suspend fun CoroutineScope.invokeSuspend() {
        if (!isActive || activity.isFinishing) {
            return
        }
        val result = try {
            activity.fetchStream(url)
        } catch (e: Throwable) {
            activity.onPlayerInternalError(e)
            return
        }

        // Example: with defaultProviderName "GoogleDAIProvider" and only Akamai streams, the first
        // AkamaiHLSProvider is chosen; an unrecognised name goes straight to that fallback, and
        // with neither type present the thrown exception is caught below.
        val selectedProvider: StreamProvider = try {
            val videoStreamModel: VideoStreamModel = result
            activity.videoStreamModel = videoStreamModel
            activity.videoId = videoStreamModel.videoItem.baseId
            // Prefer the requested provider, otherwise fall back to the first Akamai HLS stream
            val provider = when (defaultProviderName) {
                "GoogleDAIProvider" -> videoStreamModel.streamProviders.firstOrNull { it is GoogleDAIProvider }
                "AkamaiHLSProvider" -> videoStreamModel.streamProviders.firstOrNull { it is AkamaiHLSProvider }
                else -> null
            } ?: videoStreamModel.streamProviders.firstOrNull { it is AkamaiHLSProvider }
            ?: throw SBSPlayerException("No stream available for this item")

            activity.setCurrentProvider(provider)
            provider
        } catch (e: Throwable) {
            activity.onPlayerInternalError(e)
            return
        }
        val videoStreamModel: VideoStreamModel = result

        // Checked before the GoogleDAIProvider case, so a provider that is also a
        // PlayerConfiguration takes this path; the configuration is fetched on the current
        // dispatcher and only the starter runs on Main.
        if (selectedProvider is PlayerConfiguration) {
            val fetcher = PlayerConfigurationFetcher(activity.videoStreamFetcher.okHttpClient)
            try {
                val response: UniversalPlayerConfiguration = fetcher.fetch(selectedProvider.contentUrl)
                launch(Dispatchers.Main) {
                    StartNewRemotePlaybackConfig(this@StartNewRemotePlaybackCoroutine, response)
                }
            } catch (e: Throwable) {
                // Reported on the current context, not posted to Main.
                activity.onPlayerInternalError(e)
            }
        } else if (selectedProvider is GoogleDAIProvider) {
            launch(Dispatchers.Main) {
                StartNewRemotePlaybackGoogleDai(this@StartNewRemotePlaybackCoroutine)
            }
        } else {
            launch(Dispatchers.Main) {
                StartNewRemotePlaybackDefault(this@StartNewRemotePlaybackCoroutine, videoStreamModel)
            }
        }
    }
}
