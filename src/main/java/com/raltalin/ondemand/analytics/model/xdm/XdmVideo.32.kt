package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    class PrimaryAssetReference(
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

    @Serializable
    data class PlayerDetails(
        var audioTrackSelected: String? = null,
        var subtitleLanguage: String? = null
    )

    /**
     * Lowercase names are serialized as written; keep them in this case.
     */
    enum class Environment {
        browser,
        app,
        server,
        iot
    }

    @Serializable
    data class PlayerSDKVersion(
        var environment: Environment? = null,
        var name: String? = null,
        var version: String? = null
    )

    /**
     * Constant names are the serialized values, so renaming one changes what is sent.
     */
    enum class StreamType {
        audio,
        video
    }
}
