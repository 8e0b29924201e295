/*
 * Holds one decoded JSON entry pairing a video id string with a removed flag.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingIDResponse(
    val videoid: String,
    val removed: Boolean
)
