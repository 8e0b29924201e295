/*
 * Loads a given, possibly null, URL onto the cast session unless the scope is cancelled or the
 * activity is finishing.
 */
package com.raltalin.ondemand.android.video

import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class RemotePlaybackUrlLoader(
    private val activity: VideoStreamActivity,

    private val session: CastSession,
    private val url: String?,
    private val resumePosition: Long
) {
    fun run(scope: CoroutineScope) {
        if (!scope.isActive || activity.isFinishing) return

        // A resume position of 90 is sent as 90000.
        activity.loadRemoteMedia(session, url, resumePosition * 1000)
    }
}
