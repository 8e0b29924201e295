package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Holds the nested Qoe model. In Qoe only dropBeforeStarts has no default, so every constructor
 * call must pass it, and kotlinx.serialization rejects input that lacks it. All other fields fall
 * back to null.
 */
@Serializable
class XdmVideo {
    // Quality-of-experience metrics of a playback session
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
        var externalSdkErrors: List<String>? = null,
        var mediaSdkErrors: List<String>? = null,
        var playerSdkErrors: List<String>? = null,
        var stallTime: StallTime? = null,
        var stallingImpactedStreams: StallingImpactedStreams? = null,
        var stalls: Stalls? = null,
        val timeToStart: TimeToStart? = null,
    )

}
