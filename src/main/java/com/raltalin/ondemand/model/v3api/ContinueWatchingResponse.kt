/*
 * Wraps the decoded JSON object whose only key is removefromcontinuewatching; that key is required
 * when decoding.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingResponse(
    val removefromcontinuewatching: ContinueWatchingAllResponse
)
