package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class XdmVideo() {



    @SerialName("_experience")
    var experience = HashMap<String, String>()

    /**
     * kotlinx.serialization uses a SerialName as one literal JSON key, so this is the key
     * "media.timed", not a "media" object containing "timed". The same applies to every dotted
     * name below, including "media.federated.0".
     */
    @SerialName("media.timed")
    var mediaTimed: MediaTimed? = null

    @SerialName("_customId")
    var customId: CustomId? = null

    @SerialName("custom")
    var custom: HashMap<String, String> = hashMapOf()



    // Optional video, audio, progress and playback metrics, compared and hashed field by field.
    @Serializable
    class MediaTimed() {
        // A null field here stays null after decoding when its key is absent, and equals and
        // hashCode treat null as a value of its own.
        @SerialName("media.adCount")
        var adCount: AdCount? = null

        @SerialName("media.audioDetails")
        var audioDetails: AudioDetails? = null

        @SerialName("media.averageMinuteAudience")
        var averageMinuteAudience: AverageMinuteAudience? = null

        @SerialName("media.chapterCount")
        var chapterCount: ChapterCount? = null

        @SerialName("media.completes")
        var completes: Completes? = null

        @SerialName("media.dayPart")
        var dayPart:  String? = null

        @SerialName("media.dropBeforeStarts")
        var dropBeforeStarts: DropBeforeStarts? = null

        @SerialName("media.estimatedStreams")
        var estimatedStreams: EstimatedStreams? = null

        @SerialName("media.federated.0")
        var federated: Federated? = null


        @SerialName("media.idp")
        var idp:String? = null

        @SerialName("media.impressions")
        var impressions: Impressions? = null

        @SerialName("media.pauseImpactedStreams")
        var pauseImpactedStreams: PauseImpactedStreams? = null

        @SerialName("media.pauseTime")
        var pauseTime: PauseTime? = null

        @SerialName("media.pauses")
        var pauses: Pauses? = null

        @SerialName("media.primaryAssetReference")
        var primaryAssetReference: PrimaryAssetReference? = null

        @SerialName("media.primaryAssetViewDetails")
        var primaryAssetViewDetails: PrimaryAssetViewDetails? = null

        @SerialName("media.progress10")
        var progress10: Progress10? = null

        @SerialName("media.progress25")
        var progress25: Progress25? = null

        @SerialName("media.progress50")
        var progress50: Progress50? = null

        @SerialName("media.progress75")
        var progress75: Progress75? = null

        @SerialName("media.progress95")
        var progress95: Progress95? = null

        @SerialName("media.resumes")
        var resumes: Resumes? = null

        @SerialName("media.starts")
        var starts: Starts? = null

        @SerialName("media.timePlayed")
        var timePlayed: TimePlayed? = null

        @SerialName("media.totalTimePlayed")
        var totalTimePlayed: TotalTimePlayed? = null

        @SerialName("media.uniqueTimePlayed")
        var uniqueTimePlayed: UniqueTimePlayed? = null

        @SerialName("media.videoAuth")
        var videoAuth: String? = null

        @SerialName("media.videoChapter")
        var videoChapter: VideoChapter? = null

        @SerialName("media.videoSegmentViews")
        var videoSegmentViews: VideoSegmentViews? = null

        @SerialName("media.videoPlayerEvent")
        var videoPlayerEvent: VideoPlayerEvent? = null

        @SerialName("media.videoNavigationEvent")
        var videoNavigationEvent: VideoNavigationEvent? = null

        @SerialName("media.videoLoaded")
        var videoLoaded: VideoLoaded? = null

        @SerialName("media.videoDetails")
        var videoDetails: VideoDetails? = null

        @SerialName("media.mediaId")
        var mediaId: MediaId? = null

        @SerialName("media.chapterBreak")
        var chapterBreak: ChapterBreak? = null

        // This is the only property without a SerialName, so it is written under the key
        // "mediaType", without the "media." prefix its siblings use. It is still compared in
        // equals and hashed in hashCode.
        var mediaType: String? = null

        @SerialName("media.videoSkipForward")
        var videoSkipForward: VideoSkipForward? = null

        @SerialName("media.videoSkipBackward")
        var videoSkipBackward: VideoSkipBackward? = null

        // The field checks must stay in step with hashCode. Each field hashed there must also be
        // compared here, or two equal objects could hash differently and break HashMap and HashSet
        // lookups.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // MediaTimed is final, since Kotlin classes are final by default, so this check
            // accepts only MediaTimed itself.
            if (other !is MediaTimed) return false

            if (adCount != other.adCount) return false
            if (audioDetails != other.audioDetails) return false
            if (averageMinuteAudience != other.averageMinuteAudience) return false
            if (chapterCount != other.chapterCount) return false
            if (completes != other.completes) return false
            if (dayPart != other.dayPart) return false
            if (dropBeforeStarts != other.dropBeforeStarts) return false
            if (estimatedStreams != other.estimatedStreams) return false
            if (federated != other.federated) return false
            if (idp != other.idp) return false
            if (impressions != other.impressions) return false
            if (pauseImpactedStreams != other.pauseImpactedStreams) return false
            if (pauseTime != other.pauseTime) return false
            if (pauses != other.pauses) return false
            if (primaryAssetReference != other.primaryAssetReference) return false
            if (primaryAssetViewDetails != other.primaryAssetViewDetails) return false
            if (progress10 != other.progress10) return false
            if (progress25 != other.progress25) return false
            if (progress50 != other.progress50) return false
            if (progress75 != other.progress75) return false
            if (progress95 != other.progress95) return false
            if (resumes != other.resumes) return false
            if (starts != other.starts) return false
            if (timePlayed != other.timePlayed) return false
            if (totalTimePlayed != other.totalTimePlayed) return false
            if (uniqueTimePlayed != other.uniqueTimePlayed) return false
            if (videoAuth != other.videoAuth) return false
            if (videoChapter != other.videoChapter) return false
            if (videoSegmentViews != other.videoSegmentViews) return false
            if (videoPlayerEvent != other.videoPlayerEvent) return false
            if (videoNavigationEvent != other.videoNavigationEvent) return false
            if (videoLoaded != other.videoLoaded) return false
            if (videoDetails != other.videoDetails) return false
            if (mediaId != other.mediaId) return false
            if (chapterBreak != other.chapterBreak) return false
            if (mediaType != other.mediaType) return false
            if (videoSkipForward != other.videoSkipForward) return false
            if (videoSkipBackward != other.videoSkipBackward) return false

            return true
        }

        // This uses the usual 31-based fold in the same field order as equals, with 0 for each
        // null field. For example, if adCount hashes to 2, audioDetails hashes to 3 and the rest
        // are null, the value after the second step is 31 * 2 + 3 = 65. Each later null field then
        // only multiplies by 31. Int overflow wraps silently, which is harmless for a hash.
        override fun hashCode(): Int {
            var result = adCount?.hashCode() ?: 0
            result = 31 * result + (audioDetails?.hashCode() ?: 0)
            result = 31 * result + (averageMinuteAudience?.hashCode() ?: 0)
            result = 31 * result + (chapterCount?.hashCode() ?: 0)
            result = 31 * result + (completes?.hashCode() ?: 0)
            result = 31 * result + (dayPart?.hashCode() ?: 0)
            result = 31 * result + (dropBeforeStarts?.hashCode() ?: 0)
            result = 31 * result + (estimatedStreams?.hashCode() ?: 0)
            result = 31 * result + (federated?.hashCode() ?: 0)
            result = 31 * result + (idp?.hashCode() ?: 0)
            result = 31 * result + (impressions?.hashCode() ?: 0)
            result = 31 * result + (pauseImpactedStreams?.hashCode() ?: 0)
            result = 31 * result + (pauseTime?.hashCode() ?: 0)
            result = 31 * result + (pauses?.hashCode() ?: 0)
            result = 31 * result + (primaryAssetReference?.hashCode() ?: 0)
            result = 31 * result + (primaryAssetViewDetails?.hashCode() ?: 0)
            result = 31 * result + (progress10?.hashCode() ?: 0)
            result = 31 * result + (progress25?.hashCode() ?: 0)
            result = 31 * result + (progress50?.hashCode() ?: 0)
            result = 31 * result + (progress75?.hashCode() ?: 0)
            result = 31 * result + (progress95?.hashCode() ?: 0)
            result = 31 * result + (resumes?.hashCode() ?: 0)
            result = 31 * result + (starts?.hashCode() ?: 0)
            result = 31 * result + (timePlayed?.hashCode() ?: 0)
            result = 31 * result + (totalTimePlayed?.hashCode() ?: 0)
            result = 31 * result + (uniqueTimePlayed?.hashCode() ?: 0)
            result = 31 * result + (videoAuth?.hashCode() ?: 0)
            result = 31 * result + (videoChapter?.hashCode() ?: 0)
            result = 31 * result + (videoSegmentViews?.hashCode() ?: 0)
            result = 31 * result + (videoPlayerEvent?.hashCode() ?: 0)
            result = 31 * result + (videoNavigationEvent?.hashCode() ?: 0)
            result = 31 * result + (videoLoaded?.hashCode() ?: 0)
            result = 31 * result + (videoDetails?.hashCode() ?: 0)
            result = 31 * result + (mediaId?.hashCode() ?: 0)
            result = 31 * result + (chapterBreak?.hashCode() ?: 0)
            result = 31 * result + (mediaType?.hashCode() ?: 0)
            result = 31 * result + (videoSkipForward?.hashCode() ?: 0)
            result = 31 * result + (videoSkipBackward?.hashCode() ?: 0)
            return result
        }

    }
}
