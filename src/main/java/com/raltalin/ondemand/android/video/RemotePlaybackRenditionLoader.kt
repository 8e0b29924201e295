/*
 * Starts remote playback on a cast session from a rendition in the player configuration, passing
 * the whole configuration and the resume position scaled by 1000.
 */
package com.raltalin.ondemand.android.video

import au.com.raltalin.ondemand.odplayer.model.UniversalPlayerConfiguration
import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class RemotePlaybackRenditionLoader(
    private val activity: VideoStreamActivity,

    private val session: CastSession,
    private val resumePosition: Long,

    private val adease: UniversalPlayerConfiguration
) {
    fun run(scope: CoroutineScope) {
        // Check that the activity is still running/active
        if (!scope.isActive || activity.isFinishing) return

        // The quality match ignores case, so "AUTO" or "Auto" also qualifies. The first matching
        // rendition wins, and with no match the first rendition in the list is used.
        val newRendition = adease.media.renditions.firstOrNull { rendition ->
            rendition.quality.equals("auto", ignoreCase = true)
        }

        // In case we don't find the AUTO quality url
        val url = newRendition?.url ?: adease.media.renditions.first().url

        activity.loadRemoteMedia(session, url, resumePosition * 1000, adease)
    }
}
