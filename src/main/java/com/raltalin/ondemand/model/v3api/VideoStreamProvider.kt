/*
 * Models the video stream providers of a kotlinx.serialization payload as a sealed hierarchy, with
 * each subclass chosen by its serial name. The base class reads encoding and live state from
 * either variant, so callers need no type checks of their own.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class VideoStreamProvider {
    abstract val type: String

    /**
     * The exhaustive when over the sealed subclasses stops compiling if a new subclass lacks a
     * branch. Since HLS is the only encoding, this yields "hls" for both variants.
     */
    fun getEncoding(): String = when (this) {
        is GoogleDAIProvider -> this.videoEncoding.value
        is AkamaiHLSProvider -> this.videoEncoding.value
    }

    /**
     * Only LIVE gives true; VOD gives false.
     */
    fun isLive(): Boolean {
        val videoStreamType: StreamType = when (this) {
            is GoogleDAIProvider -> this.videoStreamType
            is AkamaiHLSProvider -> this.videoStreamType
        }
        return videoStreamType == StreamType.LIVE
    }

    @Serializable
    @SerialName(value = "GoogleDAIProvider")
    data class GoogleDAIProvider(
        val videoId: String,
        val videoStreamType: StreamType,
        val videoEncoding: EncodingType,
        val videoBitrate: String,
        val providerAccountId: String,
        override val type: String
    ) : VideoStreamProvider()

    @Serializable
    @SerialName(value = "AkamaiHLSProvider")
    data class AkamaiHLSProvider(
        val videoId: String,
        val videoStreamType: StreamType,
        val videoEncoding: EncodingType,
        val videoBitrate: String,
        val contentUrl: String,
        override val type: String
    ) : VideoStreamProvider()

    /**
     * Each value equals its SerialName, so LIVE serializes as "live" and its value is also "live".
     */
    @Serializable
    enum class StreamType(val value: String) {
        @SerialName(value = "vod")
        VOD(value = "vod"),

        @SerialName(value = "live")
        LIVE(value = "live")
    }

    @Serializable
    enum class EncodingType(val value: String) {
        @SerialName(value = "hls")
        HLS(value = "hls")
    }
}
