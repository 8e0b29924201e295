package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class Federated1(
        var id:String? = null,
        var value: Int = 1
    )

    @Serializable
    data class FullScreen(
        var playerStateCount:Long? = null,
        var playerStateSet:Boolean? = null,
        var playerStateTime:Long? = null
    ) {
        // Only checked on construction; the setters do not validate.
        init {
            // Null skips the check and zero passes, so only a negative count throws
            // IllegalArgumentException.
            if (playerStateCount != null) {
                require(playerStateCount!! >= 0) { "playerStateCount < minimum 0 - ${playerStateCount}" }
            }
            if (playerStateTime != null) {
                require(playerStateTime!! >= 0) { "playerStateTime < minimum 0 - ${playerStateTime}" }
            }
        }
    }

}
