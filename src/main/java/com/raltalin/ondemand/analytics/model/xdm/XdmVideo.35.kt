package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of the asset and view details may be set.
 */
@Serializable
class XdmVideo(
    var primaryAssetDetails: PrimaryAssetDetails? = null,
    var primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
    var secondaryAssetDetails: SecondaryAssetDetails? = null,
    var secondaryAssetViewDetails: SecondaryAssetViewDetails? = null,
    var eventType: String? = null,
) {

    @Serializable
    data class PrimaryAssetViewDetails(
        var id: String? = null,
        var adLoadType: String? = null,
        var broadcastChannel: String? = null,
        var broadcastContentType: String? = null,
        var broadcastNetwork: String? = null,
        var closeCaption: CloseCaption? = null,
        var downloadedPlayback: Boolean? = null,
        var fullScreen: FullScreen? = null,
        var inFocus: InFocus? = null,
        var mute: Mute? = null,
        var path: String? = null,
        var pictureInPicture: PictureInPicture? = null,
        var playerName: String? = null,
        var playerSDKVersion: PlayerSDKVersion? = null,
        var qoe: Qoe? = null,
        var sessionTimeout: Long? = null,
        var sourceFeed: String? = null,
        var statesEnd: List<String>? = null,
        var statesStart: List<String>? = null,
        var vhlVersion: String? = null,
        var videoSegment: String? = null
    ) {

        // Rejects a videoSegment that does not match the expected pattern.
        init {
          // This check runs only when an instance is built; videoSegment is a var, so a value
          // assigned later is never validated. Null skips the check.
          if (videoSegment != null) {
                if(!videoSegmentRegex.containsMatchIn(videoSegment!!)) {
                    // A non-matching segment makes construction fail, so callers must catch this
                    // or pass only matching values.
                    throw IllegalArgumentException(
                        "videoSegment does not match pattern $videoSegmentRegex - ${videoSegment}"
                    )
                }
            }
        }
        companion object {
            /**
             * Compiled once and shared by all instances.
             */
            private val videoSegmentRegex = Regex("^[[0-9]+-[0-9]+]\$")
        }
    }

}
