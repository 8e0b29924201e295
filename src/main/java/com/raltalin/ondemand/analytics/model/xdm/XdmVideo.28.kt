package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * XdmVideo declares no properties of its own, so it serializes as an empty object. Nesting
 * MediaTimed here only scopes the type and never makes it a field of XdmVideo. With
 * kotlinx.serialization's default encodeDefaults = false, any MediaTimed property left at its null
 * default is omitted from the output rather than written as null.
 */
@Serializable
class XdmVideo {

    // Timed media metrics; every field is optional and serialized as nullable.
    @Serializable
    class MediaTimed(
        val adCount: AdCount? = null,
        val audioDetails: AudioDetails? = null,
        val averageMinuteAudience: AverageMinuteAudience? = null,
        val chapterCount: ChapterCount? = null,
        val completes: Completes? = null,
        val contentId: String? = null,
        val dropBeforeStarts: DropBeforeStarts? = null,
        val estimatedStreams: EstimatedStreams? = null,
        val federated: Federated? = null,
        val id: String? = null,
        val impressions: Impressions? = null,
        val pauseImpactedStreams: PauseImpactedStreams? = null,
        val pauseTime: PauseTime? = null,
        val pauses: Pauses? = null,
        val primaryAssetReference: PrimaryAssetReference? = null,
        val primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
        val progress10: Progress10? = null,
        val progress25: Progress25? = null,
        val progress50: Progress50? = null,
        val progress75: Progress75? = null,
        val progress95: Progress95? = null,
        val resumes: Resumes? = null,
        val starts: Starts? = null,
        val timePlayed: TimePlayed? = null,
        val totalTimePlayed: TotalTimePlayed? = null,
        val uniqueTimePlayed: UniqueTimePlayed? = null,
        val videoAction: String? = null,
        val videoChapter: VideoChapter? = null,
        val videoSegmentViews: VideoSegmentViews? = null,
        val videoPlayerEvent: VideoPlayerEvent? = null,
        val videoNavigationEvent: VideoNavigationEvent? = null,
        val videoLoaded: VideoLoaded? = null,
        val videoDetails: VideoDetails? = null,
        val mediaId: MediaId? = null,
        val chapterBreak: ChapterBreak? = null,
        val videoName: String? = null,
        val videoSkipForward: VideoSkipForward? = null,
        val videoSkipBackward: VideoSkipBackward? = null
    )
}
