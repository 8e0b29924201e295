package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the video metadata and stream in an experience event.
 */
@Serializable
class XdmVideo {

    /**
     * An indication whether the stream was closed by the Media Server.
     */
    @XdmElement
    var endedByServer: Boolean? = null

    /**
     * An indication whether the stream was resumed following inactivity like a pause.
     */
    @XdmElement
    var resume: Boolean? = null

    /**
     * Media asset metadata.
     */
    @XdmElement
    var asset: XdmVideoBaseMediaAsset? = null

    /**
     * Annotations attached to the video.
     */
    @SerialName("sb:annotations")
    @XdmElement
    var annotations: ArrayList<Annotations>? = null

    /**
     * The time flow of an asset on a media player timeline.
     */
    @XdmElement
    var timeline: Timeline? = null

    /**
     * The Brightcove object in XDM.
     */
    @SerialName("sb:brightcove")
    @XdmElement
    var brightcove: Brightcove? = null

    /**
     * Value defaults to 1, so an instance built with only an id counts as a single occurrence.
     */
    @Serializable
    data class KeepWatching(
        var id: String? = null,
        var value: Int = 1
    ) {
        /**
         * Empty companion gives extension functions a place to attach to the type itself.
         */
        companion object
    }

    /**
     * Neither field has a default, so kotlinx.serialization requires both key and value when
     * decoding and fails on a payload missing either.
     */
    @Serializable
    data class KeyValueObject(
        var key: String,
        var value: Int
    )

    @Serializable
    data class Lapse(
        var id: String? = null,
        var value: Int = 1
    ) {
        companion object
    }
}
