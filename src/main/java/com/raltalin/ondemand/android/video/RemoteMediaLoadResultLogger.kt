/*
 * Logs each cast media load result at info level with the status message and numeric status code,
 * so failed remote loads show up in the log.
 */
package com.raltalin.ondemand.android.video

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.raltalin.ondemand.common.util.Logger

internal object RemoteMediaLoadResultLogger : ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(mediaChannelResult: RemoteMediaClient.MediaChannelResult) {
        val status = mediaChannelResult.status
        Logger.i("Load Result: status=" + status.statusMessage + " code=" + status.statusCode)
    }
}
