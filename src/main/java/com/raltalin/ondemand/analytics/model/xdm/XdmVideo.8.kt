package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

// Nested ChapterBreak and ChapterCount types hold an optional id and a value,
// with serialization left to @Serializable.
@Serializable
class XdmVideo {
    /**
     * Fields left at their defaults are omitted unless encodeDefaults is enabled.
     */
    @Serializable
    data class ChapterBreak(
        var id: String? = null,
        var value: Int = 1
    )
    /**
     * value has no default, so decoding fails when the field is absent.
     */
    @Serializable
    data class ChapterCount(
        var id: String? = null,
        var value: Double
    )
}
