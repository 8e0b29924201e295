package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so XdmVideo() with no arguments is valid.
 */
@Serializable
public data class XdmVideo(
    public var bitrateChangeImpactedStreams: BitrateChangeImpactedStreams? = null,

    public var bitrateChanges: BitrateChanges? = null,

    public var bufferImpactedStreams: BufferImpactedStreams? = null,

) {

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BitrateChangeImpactedStreams(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * The empty companion gives extensions a receiver; value has no default, so decoding fails
         * if it is absent.
         */
        public companion object { }
    }

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BitrateChanges(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * Same shape and rules as BitrateChangeImpactedStreams.
         */
        public companion object { }
    }

    /**
     * @param id Optional identifier, omitted when null.
     * @param value Required numeric value.
     */
    @Serializable
    public data class BufferImpactedStreams(
        public var id: String? = null,

        public var value: Double,

    ) {
        /**
         * Same shape and rules as BitrateChangeImpactedStreams.
         */
        public companion object { }
    }
}
