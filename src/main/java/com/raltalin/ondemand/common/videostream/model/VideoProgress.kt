package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.HashMap

/**
 * Keys of urlParameters are logical names, and values are the query parameter names actually sent.
 */
@Parcelize
data class VideoProgress(
    val trackingUrl: String,
    val urlParameters: HashMap<String, String>
) : Parcelable {

    // Names of the tracking URL's query parameters, with defaults when not configured
    val idParameter: String
        get() = urlParameters["videoId"] ?: "videoid"

    val progressParameter: String
        get() = urlParameters["currentPosition"] ?: "seconds"
}
