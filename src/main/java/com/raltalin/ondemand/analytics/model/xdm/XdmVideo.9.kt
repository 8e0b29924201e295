package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XdmVideo(
    var closeCaption: CloseCaption? = null,
    var completes: List<Completes>? = null,
    var duration: Long? = null,
    var durationLong: Long? = null,
    var durationMedium: Long? = null,
    var durationShort: Long? = null,
    var momentType: XvpValues? = null,
    var name: String? = null,
) {
    @Serializable
    data class CloseCaption(
        var playerStateCount: Long? = null,
        var playerStateSet: Boolean? = null,
        var playerStateTime: Long? = null,
    ) {
        /**
         * Negative counts or times throw IllegalArgumentException at construction; null skips the
         * check, and later assignments to these vars are never checked.
         */
        init {
            playerStateCount?.let { require(it >= 0L) { "playerStateCount < minimum 0 - $it" } }
            playerStateTime?.let { require(it >= 0L) { "playerStateTime < minimum 0 - $it" } }
        }
    }

    /**
     * value has no default, so it must be present when decoding.
     */
    @Serializable
    data class Completes(
        var id: String? = null,
        var value: Double,
    )
}
