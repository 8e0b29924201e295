package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any field is absent, and an empty
 * instance can be built and then filled in through the var setters.
 */
@Serializable
data class XdmVideo(
    var videoId: String? = null,
    var details: VideoDetails? = null,
    var adDetails: AdDetails? = null,
    var xmpDM: XmpDM? = null,
    var dc: Dc1? = null,
    var tvStatic: TVStatic? = null,
    var nielsen: Nielsen? = null,
    var geo: Geo? = null,
    var adParameters: AdParameters? = null,
    var audio: List<Audio1>? = null,
    var audioDetails: AudioDetails? = null,
    var marketing: Marketing? = null,

    var digitalAdvertisingId: String? = null,
    var adId: String? = null,
    var adLocation: String? = null,
    var videoName: String? = null,
) {
    /**
     * dc has no default, so it is required: decoding an audio entry without it fails, unlike every
     * other field here.
     */
    @Serializable
    data class Audio1(
        var dc: Dc1,
        var id3: Id32? = null,
        var xmpDM: XmpDM? = null
    )

    @Serializable
    data class Audio2(
        var id3: Id33? = null
    )

    @Serializable
    data class AudioDetails(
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
        var programName: String? = null
    )
}
