package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class InFocus(
        var playerStateCount: Long? = null,
        var playerStateSet: Boolean? = null,
        var playerStateTime: Long? = null
    ) {

        /**
         * Null values skip the check, which runs only at construction, so later assignments to
         * these vars are never re-validated.
         */
        init {
            playerStateCount?.let {
                require(it >= 0) { "playerStateCount < minimum 0 - $playerStateCount" }
            }
            playerStateTime?.let {
                require(it >= 0) { "playerStateTime < minimum 0 - $playerStateTime" }
            }
        }
    }

    @Serializable
    data class Info(
        var id: String? = null,
        var value: Int = 1
    )

}
