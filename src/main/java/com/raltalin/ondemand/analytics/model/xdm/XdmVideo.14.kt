package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class Error(var errorID: String, var errorSource: ErrorSource) {
        /**
         * Building an Error with an empty errorID throws IllegalArgumentException.
         */
        init {
            if (errorID.length <= 0)
                throw IllegalArgumentException("errorID length < minimum 1 - " + errorID.length)
        }
    }

    /**
     * Constant names serialize exactly as written, so renaming one changes the output.
     */
    enum class ErrorSource { player, external }

    @Serializable
    data class Errors(var id: String? = null, var value: Double)

    @Serializable
    data class ErrorImpactedStreams(var id: String? = null, var value: Double)
}
