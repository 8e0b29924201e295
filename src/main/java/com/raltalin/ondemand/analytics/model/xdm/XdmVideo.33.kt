package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    /**
     * All fields are nullable except streamType, which defaults to video.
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
        var streamType: StreamType = StreamType.video,
        var xmpDM: XmpDM1? = null,
        var playerDetails: PlayerDetails? = null
    )

    /**
     * Constants serialize by name, so renaming them changes the emitted values.
     */
    enum class StreamType {
        audio, video
    }
}
