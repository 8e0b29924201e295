package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Every VideoDetails field defaults to null, so any subset can be filled; whether unset fields are
 * encoded depends on the kotlinx.serialization encodeDefaults setting.
 */
@Serializable
class XdmVideo {
    // Descriptive metadata of a video, sent with analytics events
    @Serializable
    data class VideoDetails(
        var title: String? = null,
        var category: String? = null,
        var collection: Array<String>? = null,
        var contentType: String? = null,
        var episodeNumber: String? = null,
        var genre: Array<String>? = null,
        var language: Array<String>? = null,
        var seasonNumber: String? = null,
        var subgenre: Array<String>? = null,
        var theme: Array<String>? = null,
        var tone: Array<String>? = null,
        var programName: String? = null,
        var channel: Array<String>? = null,
        var classification: String? = null,
        var country: Array<String>? = null,
    )
}
