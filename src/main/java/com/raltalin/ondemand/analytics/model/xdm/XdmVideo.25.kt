package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    // Optional timed media metrics; unset entries are left out when encoding.
    @Serializable
    data class MediaTimed(
        var adCount: AdCount? = null,
        var audioDetails: AudioDetails? = null,
        var averageMinuteAudience: AverageMinuteAudience? = null,
        var chapterCount: ChapterCount? = null,
        var completes: Completes? = null,
        var dayPart: String? = null,
        var dropBeforeStarts: DropBeforeStarts? = null,
        var estimatedStreams: EstimatedStreams? = null,
        var federated: Federated? = null,
        var idp: String? = null,
        var impressions: Impressions? = null,
        var pauseImpactedStreams: PauseImpactedStreams? = null,
        var pauseTime: PauseTime? = null,
        var pauses: Pauses? = null,
        var primaryAssetReference: PrimaryAssetReference? = null,
        var primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
        var progress10: Progress10? = null,
        var progress25: Progress25? = null,
        var progress50: Progress50? = null,
        var progress75: Progress75? = null,
        var progress95: Progress95? = null,
        var resumes: Resumes? = null,
        var starts: Starts? = null,
        var timePlayed: TimePlayed? = null,
        var totalTimePlayed: TotalTimePlayed? = null,
        var uniqueTimePlayed: UniqueTimePlayed? = null,
        var videoAuth: String? = null,
        var videoChapter: VideoChapter? = null,
        var videoSegmentViews: VideoSegmentViews? = null,
        var videoPlayerEvent: VideoPlayerEvent? = null,
        var videoNavigationEvent: VideoNavigationEvent? = null,
        var videoLoaded: VideoLoaded? = null,
        var videoDetails: VideoDetails? = null,
        var mediaId: MediaId? = null,
        var chapterBreak: ChapterBreak? = null,
        var mediaType: String? = null,
        var videoSkipForward: VideoSkipForward? = null,
        var videoSkipBackward: VideoSkipBackward? = null,
    )
}
