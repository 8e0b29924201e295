package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Properties are private, so callers set them only through the constructor, but
 * kotlinx.serialization still writes them. streamDetails is contextual and needs a serializer
 * registered in the format's SerializersModule.
 */
@Serializable
data class XdmVideo(
    private val playerName: String? = null,
    private val streamType: String? = null,
    private val primaryAssetReference: PrimaryAssetReference? = null,
    private val primaryAssetViewDetails: PrimaryAssetViewDetails? = null,
    private val secondaryAssetViewDetails: SecondaryAssetViewDetails? = null,
    @Contextual private val streamDetails: StreamDetails? = null
) {
    /**
     * Constants are lowercase because the constant name is the serialized value, giving "audio" or
     * "video" in the payload.
     */
    enum class StreamType {
        audio, video
    }
    
    /**
     * Property names become the JSON keys, so the capitalised Audio must stay as written.
     */
    @Serializable
    data class PrimaryAssetReference(
        var id: String? = null,
        var dc: Dc? = null,
        var id3: Id3? = null,
        var iptc4xmpExt: Iptc4xmpExt? = null,
        var Audio: Audio1? = null,
        var firstAirDate: String? = null,
        var showType: String? = null,
        var streamFormat: String? = null,
        // Serialized without a nullable wrapper, so it always carries a value
        var streamType: StreamType = StreamType.video,
        var xmpDM: XmpDM1? = null,
        var playerDetails: PlayerDetails? = null
    )
    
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
    )

}
