package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * XdmVideo has no fields of its own and only groups the nested types. The annotation does not
 * carry over to nested classes, so each one needs its own.
 */
@Serializable
class XdmVideo {

    /**
     * These are vars, so ids can be filled in after the object is built. Property names become the
     * serialized keys, so renaming one changes the output.
     */
    @Serializable
    data class MediaId(
        var pilatId: String? = null,
        var audioId: String? = null,
        var mpxId: String? = null,
        var brightspotId: String? = null
    )

    @Serializable
    data class MediaTimed(
        val adCount: AdCount? = null,
        val audioDetails: AudioDetails? = null,
        val averageMinuteAudience: AverageMinuteAudience? = null,
        val chapterCount: ChapterCount? = null,
        val completes: Completes? = null,
        val dayPart: String? = null,
        val dropBeforeStarts: DropBeforeStarts? = null,
        val estimatedStreams: EstimatedStreams? = null,
        val federated: Federated? = null,
        val idp: String? = null,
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
        val videoAuth: String? = null,
        val videoChapter: VideoChapter? = null,
        val videoSegmentViews: VideoSegmentViews? = null,
        val videoPlayerEvent: VideoPlayerEvent? = null,
        val videoNavigationEvent: VideoNavigationEvent? = null,
        val videoLoaded: VideoLoaded? = null,
        val videoDetails: VideoDetails? = null,
        val mediaId: MediaId? = null,
        val chapterBreak: ChapterBreak? = null,
        val mediaType: String? = null,
        val videoSkipForward: VideoSkipForward? = null,
        val videoSkipBackward: VideoSkipBackward? = null
    )
}
