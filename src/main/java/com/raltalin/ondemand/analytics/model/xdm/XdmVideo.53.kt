package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Every field is optional and defaults to null, so callers set only the details they have.
     */
    @Serializable
    class VideoDetails(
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
        var country: Array<String>? = null
    )

    /**
     * Unlike the other fields here, value defaults to 1, not null, so each new instance counts one
     * load unless value is set.
     */
    @Serializable
    data class VideoLoaded(
        var id: String? = null,
        var value: Int? = 1
    )
}
