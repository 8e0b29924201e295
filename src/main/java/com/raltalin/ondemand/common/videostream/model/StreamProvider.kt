package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable

/**
 * Data holding class to store a loosely enforced
 * stream providers interchange model to a Java pojo model.
 */
abstract class StreamProvider : Parcelable {
    abstract val type: String
    abstract val providerName: String
    abstract val videoStreamType: String
    abstract val videoEncoding: String
    abstract val videoBitrate: String

    /**
     * The match ignores case, so "LIVE" and "Live" also count. Any other value, including empty,
     * is not live.
     */
    val isLive: Boolean
        get() {
            return videoStreamType.equals("live", ignoreCase = true)
        }
}
