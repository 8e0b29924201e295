package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * This class has no properties of its own and serializes to an empty object.
 */
@Serializable
class XdmVideo {
    /**
     * Every field defaults to null, so a caller sets only the metrics it has. Under the default
     * Json settings, fields still equal to their default are left out of the output. Property
     * names are the serialized keys, so renaming one changes the payload. The fields are private
     * but still serialized.
     */
    @Serializable
    class MediaTimed(
        private val adCount: AdCount? = null,
        private val audioDetails: AudioDetails? = null,
        private val averageMinuteAudience: AverageMinuteAudience? = null,
        private val chapterCount: ChapterCount? = null,
        private val completes: Completes? = null,
        private val contentId: String? = null,
        private val dropBeforeStarts: DropBeforeStarts? = null,
        private val estimatedStreams: EstimatedStreams? = null,
        private val federated: Federated? = null,
        private val id: String? = null,
        private val impressions: Impressions? = null,
        private val pauseImpactedStreams: PauseImpactedStreams? = null,
        private val pauseTime: PauseTime? = null,
        private val pauses: Pauses? = null,
        private val primaryAssetReference: PrimaryAssetReference? = null,
        private val primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
        private val progress10: Progress10? = null,
        private val progress25: Progress25? = null,
        private val progress50: Progress50? = null,
        private val progress75: Progress75? = null,
        private val progress95: Progress95? = null,
        private val resumes: Resumes? = null,
        private val starts: Starts? = null,
        private val timePlayed: TimePlayed? = null,
        private val totalTimePlayed: TotalTimePlayed? = null,
        private val uniqueTimePlayed: UniqueTimePlayed? = null,
        private val url: String? = null,
        private val videoChapter: VideoChapter? = null,
        private val videoSegmentViews: VideoSegmentViews? = null,
        private val videoPlayerEvent: VideoPlayerEvent? = null,
        private val videoNavigationEvent: VideoNavigationEvent? = null,
        private val videoLoaded: VideoLoaded? = null,
        private val videoDetails: VideoDetails? = null,
        private val mediaId: MediaId? = null,
        private val chapterBreak: ChapterBreak? = null,
        private val streamType: String? = null,
        private val videoSkipForward: VideoSkipForward? = null,
        private val videoSkipBackward: VideoSkipBackward? = null
    )
}
