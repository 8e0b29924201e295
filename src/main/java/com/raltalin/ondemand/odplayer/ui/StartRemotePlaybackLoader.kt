package com.raltalin.ondemand.odplayer.ui

import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Loads the given url on the cast session for [VideoStreamFragment.startNewRemotePlayback]
 */
class StartRemotePlaybackLoader(
    private val fragment: VideoStreamFragment,
    private val session: CastSession,
    private val url: String?,
    private val resumePosition: Long
)
{
    operator fun invoke(scope: CoroutineScope) {
        // Loading is also skipped while the activity is finishing.
        if (scope.isActive && !fragment.videoStreamActivity.isFinishing) { // Check if not cancelled
            // Position is scaled by 1000, so 90 becomes 90000; a null url is passed on as is.
            fragment.loadRemoteMedia(session, url, resumePosition * 1000)
        }
    }
}
