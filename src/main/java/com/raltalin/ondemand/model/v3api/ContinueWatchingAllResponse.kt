/*
 * Wraps a status flag around a ContinueWatchingIDResponse payload for kotlinx.serialization
 * decoding.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingAllResponse(
    val status: Boolean,
    val response: ContinueWatchingIDResponse,
)
