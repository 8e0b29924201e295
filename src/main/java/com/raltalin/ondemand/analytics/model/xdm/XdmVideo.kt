package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    data class Audio(var id3: Id31)

    /**
     * Only value is required when decoding; a missing id decodes as null.
     */
    @Serializable
    data class AdCount(var id: String? = null, var value: Double) {

        override fun toString(): String {
            return "AdCount(id=$id, value=$value)"
        }
    }

    companion object {
        private var rangeRegex = Regex("^[[0-9]+-[0-9]+]$")
    }
}
