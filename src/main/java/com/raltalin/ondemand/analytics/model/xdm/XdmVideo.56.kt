package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Holds no fields itself; groups three serializable payloads whose value defaults to 1 and id to
 * null.
 */
@Serializable
class XdmVideo {


    //  VideoSegmentViews
    @Serializable
    data class VideoSegmentViews(
        var id: String? = null,
        var value: Int = 1
    )

    //    VideoSkipBackward
    @Serializable
    data class VideoSkipBackward(
        var id: String? = null,
        var value: Int = 1
    )

    //    VideoSkipForward
    @Serializable
    data class VideoSkipForward(
        var id: String? = null,
        var value: Int = 1
    )

}
