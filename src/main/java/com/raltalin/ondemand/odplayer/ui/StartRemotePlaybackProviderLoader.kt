package com.raltalin.ondemand.odplayer.ui

import com.google.android.gms.cast.framework.CastSession
import com.raltalin.ondemand.model.v3api.VideoStreamProvider
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Loads the content url of the stream's first Akamai HLS provider on the cast session
 * for [VideoStreamFragment.startNewRemotePlayback]
 */
class StartRemotePlaybackProviderLoader(
    private val fragment: VideoStreamFragment,
    private val stream: VideoStreamResponse.VideoStreamConfig,
    private val session: CastSession,
    private val resumePosition: Long
)
{
    operator fun invoke(scope: CoroutineScope) {
        // Loading is also skipped while the activity is finishing.
        if (scope.isActive && !fragment.videoStreamActivity.isFinishing) { // Check if not cancelled
                // Other provider types are ignored; only the first Akamai HLS one counts. With
                // none, url is null and still passed on.
                val url = stream.streamProviders.filterIsInstance<VideoStreamProvider.AkamaiHLSProvider>()
                    .firstOrNull()?.contentUrl
                // Position is scaled by 1000, so 45 becomes 45000.
                fragment.loadRemoteMedia(session, url, resumePosition * 1000)
        }
    }
}
