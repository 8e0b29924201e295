package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Object to represent a Video in the Experience Events data model.
 */
@Serializable
internal class XdmVideo {
    /**
     * Every field is a nullable String defaulting to null, so an empty AudioDetails() is valid and
     * callers fill only known values.
     */
    @Serializable
    internal data class AudioDetails(
        var length: String? = null,
        var languagePlay: String? = null,
        var audioType: String? = null,
        var brand: String? = null,
        var channel: String? = null,
        var audioAirDate: String? = null,
        var audioPublishDate: String? = null,
        var podcastCollection: String? = null,
        var audioTrack: String? = null,
        var subject: String? = null,
        var programName: String? = null,
    )
}
