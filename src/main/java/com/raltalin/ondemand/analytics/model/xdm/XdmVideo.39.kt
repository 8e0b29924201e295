package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Every section defaults to null, so XdmVideo() is empty.
 */
@Serializable
data class XdmVideo(
    val timeSinceLastPlay: TimeSinceLastPlay? = null,
    val view: View? = null,
    val stream: Stream? = null,
    val authentication: Authentication? = null,
    val promoCardTap: PromoCardTap? = null,
    val autoplay: Autoplay? = null,
    val fullscreen: Fullscreen? = null,
    val qoe: Qoe? = null,
    val playPause: PlayPause? = null,
    val share: Share? = null,
    val mute: Mute? = null,
    val seek: Seek? = null,
    val `break`: Break? = null,
    val adExperience: AdExperience? = null,
    val episodeUpsell: EpisodeUpsell? = null,
    val collection: Collection? = null,
    val favorite: Favorite? = null
) : XdmSection {
    /**
     * True only when every section is null. A section present but holding only defaults still
     * makes this false. A new property must be added here too, or it is ignored.
     */
    override fun isEmpty(): Boolean = timeSinceLastPlay == null &&
        view == null &&
        stream == null &&
        authentication == null &&
        promoCardTap == null &&
        autoplay == null &&
        fullscreen == null &&
        qoe == null &&
        playPause == null &&
        share == null &&
        mute == null &&
        seek == null &&
        `break` == null &&
        adExperience == null &&
        episodeUpsell == null &&
        collection == null &&
        favorite == null

    /**
     * value defaults to 1, so omitting it records a count of one.
     */
    @Serializable
    data class PromoCardTap(
        var id: String? = null,
        var value: Int = 1
    )

    /**
     * dropBeforeStarts is the only property without a default, so every constructor call must pass
     * it, and kotlinx.serialization fails to decode a Qoe whose input lacks that field.
     */
    @Serializable
    data class Qoe(
        var bitrateAverage: BitrateAverage? = null,
        var bitrateAverageBucket: String? = null,
        var bitrateChangeImpactedStreams: BitrateChangeImpactedStreams? = null,
        var bitrateChanges: BitrateChanges? = null,
        var bufferImpactedStreams: BufferImpactedStreams? = null,
        var bufferTime: BufferTime? = null,
        var buffers: Buffers? = null,
        var dropBeforeStarts: DropBeforeStarts1,
        var droppedFrameImpactedStreams: DroppedFrameImpactedStreams? = null,
        var droppedFrames: DroppedFrames? = null,
        var error: Error? = null,
        var errorImpactedStreams: ErrorImpactedStreams? = null,
        var errors: Errors? = null,
        var externalSdkErrors: MutableList<String>? = null,
        var mediaSdkErrors: MutableList<String>? = null,
        var playerSdkErrors: MutableList<String>? = null,
        var stallTime: StallTime? = null,
        var stallingImpactedStreams: StallingImpactedStreams? = null,
        var stalls: Stalls? = null,
        var timeToStart: TimeToStart? = null
    )
}
