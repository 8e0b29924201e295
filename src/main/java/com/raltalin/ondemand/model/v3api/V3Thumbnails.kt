/*
 * Serializable thumbnail record whose mutable name and contentUrl default to null when missing
 * from input.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class V3Thumbnails(
    var name: String? = null,
    var contentUrl: String? = null
)
