/*
 * Describes where video progress is reported: a tracking URL plus parameter names, each with a
 * fallback name when unmapped.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class VideoProgress(
    val trackingUrl: String,
    val urlParameters: HashMap<String, String>
) {
    val idParameter: String
        get() = urlParameters["videoId"] ?: "videoid"

    val progressParameter: String
        get() = urlParameters["currentPosition"] ?: "seconds"
}
