/*
 * Describes a stream to request through the IMA SDK, with derived properties that turn the text
 * format and stream type into SDK values.
 */
package au.com.raltalin.ondemand.odplayer.model

import com.google.ads.interactivemedia.v3.api.StreamRequest

import java.util.HashMap

data class ImaAsset(
    val title: String,
    val contentSourceId: String,
    val videoId: String,
    val format: String,
    val id: String,
    val resumeTime: Long = 0,
    val fallbackUrl: String? = null,
    val streamType: String = "vod",
    val extraAdTags: HashMap<String, String>? = null,
) {

    /**
     * Any format other than exactly "DASH", including lowercase "dash", falls back to HLS.
     */
    val streamFormat: StreamRequest.StreamFormat
        get() = when (format) {
            "DASH" -> StreamRequest.StreamFormat.DASH
            "HLS" -> StreamRequest.StreamFormat.HLS
            else -> StreamRequest.StreamFormat.HLS
        }

    /**
     * Case-insensitive, so "LIVE" counts as live; the default "vod" does not.
     */
    val isLive get() = streamType.equals("live", ignoreCase = true)
}
