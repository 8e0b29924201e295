package com.raltalin.ondemand.odplayer.ui

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.raltalin.ondemand.common.util.Logger

/**
 * Logs the status of a remote media load call, and the media error if there is one.
 */
object RemoteMediaLoadCallback: ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        val status = result.status
        Logger.i("\n******\n Chromecast Load Result: status=${status.statusMessage} code=${status.statusCode}")
        // Only an error-bearing result gets this second, error-level line; otherwise only status
        // message and code are logged.
        result.mediaError?.let { mediaError ->
            Logger.e("\n******\n Chromecast Load Error: ${mediaError.reason}, ${mediaError.type}, ${mediaError.toJson()}")
        }
    }
}
