package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Qoe's dropBeforeStarts has no default, so decoding input that lacks it throws instead of giving
 * null. Absent fields stay null, and default Json settings leave null defaults out when encoding.
 * Only timeToStart is readable outside Qoe.
 */
@Serializable
class XdmVideo {
    // Quality-of-experience metrics; only dropBeforeStarts is required.
    @Serializable
    data class Qoe(
        private var bitrateAverage: BitrateAverage? = null,
        private var bitrateAverageBucket: String? = null,
        private var bitrateChangeImpactedStreams: BitrateChangeImpactedStreams? = null,
        private var bitrateChanges: BitrateChanges? = null,
        private var bufferImpactedStreams: BufferImpactedStreams? = null,
        private var bufferTime: BufferTime? = null,
        private var buffers: Buffers? = null,
        private var dropBeforeStarts: DropBeforeStarts1,
        private var droppedFrameImpactedStreams: DroppedFrameImpactedStreams? = null,
        private var droppedFrames: DroppedFrames? = null,
        private var error: Error? = null,
        private var errorImpactedStreams: ErrorImpactedStreams? = null,
        private var errors: Errors? = null,
        private var externalSdkErrors: List<String>? = null,
        private var mediaSdkErrors: List<String>? = null,
        private var playerSdkErrors: List<String>? = null,
        private var stallTime: StallTime? = null,
        private var stallingImpactedStreams: StallingImpactedStreams? = null,
        private var stalls: Stalls? = null,
        var timeToStart: TimeToStart? = null
    )
}
