/*
 * Models a video-stream reply as either an error or a full stream configuration, decoded through a
 * custom serializer. The configuration bundles stream providers, tracking events and playback
 * metadata, and its helpers select one provider from the list.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding goes through VideoStreamSerializer instead of the default sealed-class handling.
 */
@Serializable(with = VideoStreamSerializer::class)
sealed class VideoStreamResponse {

    @Serializable
    data class VideoStreamError(
        val error: String,
    ) : VideoStreamResponse()

    /**
     * Not a response subtype; it only serves as an element of trackingEvents.
     */
    @Serializable
    data class TrackingEvent(
        @SerialName("event_type")
        val eventType: String,
        @SerialName("event_seconds")
        val eventSeconds: Long,
    )

    @Serializable
    data class VideoStreamConfig(
        val type: String,
        val name: String,
        val streamProviders: List<VideoStreamProvider>,
        val videoProgress: VideoProgress,
        val trackingEvents: List<TrackingEvent> = emptyList(),
        val weltazo: Weltazo,
        val conviva: Conviva,
        val adTag: AdTag,
        val videoItem: VideoItem,
        // these might not be returned in some cases
        val nextVideoItem: VideoItem? = null,
        val recommendedContent: String? = null,
        val chromecastMetadata: ChromecastMetadata? = null,
    ) : VideoStreamResponse() {
        fun firstAkamaiProvider(): VideoStreamProvider.AkamaiHLSProvider? = streamProviders.filterIsInstance<VideoStreamProvider.AkamaiHLSProvider>().firstOrNull()
        fun firstDAIProvider(): VideoStreamProvider.GoogleDAIProvider? = streamProviders.filterIsInstance<VideoStreamProvider.GoogleDAIProvider>().firstOrNull()
        /**
         * An exact type match wins; otherwise it falls back to the first GoogleDAIProvider, or
         * null if there is none.
         */
        fun provider(preferProviderType: String): VideoStreamProvider? = streamProviders.firstOrNull { it.type == preferProviderType } ?: firstDAIProvider()
    }
}
