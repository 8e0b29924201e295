/*
 * Describes an IMA stream request: identifiers, resume time, optional fallback URL, stream type
 * and extra ad tag parameters.
 */
package com.raltalin.ondemand.odplayer.model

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
    val extraAdTags: HashMap<String, String> = hashMapOf(),
) {
    fun isLive(): Boolean {
        // Substring match, so any type containing "live" counts, while the default "vod" does not.
        return streamType.contains("live")
    }
    
    fun getStreamFormat(): StreamRequest.StreamFormat {
        // Only an exact "DASH" gives DASH; "dash", empty or unknown values fall back to HLS.
        return if (format == "HLS") StreamRequest.StreamFormat.HLS else if (format == "DASH") StreamRequest.StreamFormat.DASH else StreamRequest.StreamFormat.HLS
    }
}
