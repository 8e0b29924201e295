/*
 * Starts remote playback of a stream on a cast session using the content URL of the first Akamai
 * HLS provider. Playback resumes at the given position scaled by 1000. Nothing is loaded once the
 * scope is cancelled or the activity is finishing.
 */
package com.raltalin.ondemand.android.video

import com.google.android.gms.cast.framework.CastSession
import com.raltalin.ondemand.common.videostream.model.AkamaiHLSProvider
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class RemotePlaybackHlsLoader(
    private val activity: VideoStreamActivity,

    private val session: CastSession,
    private val resumePosition: Long,
    private val stream: VideoStreamModel
) {
    fun run(scope: CoroutineScope) {
        if (!scope.isActive || activity.isFinishing) return

        // fetch the url for the HLS stream
        val provider = stream.streamProviders.firstOrNull { it is AkamaiHLSProvider } as? AkamaiHLSProvider
        // If no provider is an AkamaiHLSProvider, url is null and that null is still passed on to
        // loadRemoteMedia.
        val url = provider?.contentUrl
        activity.loadRemoteMedia(session, url, resumePosition * 1000)
    }
}
