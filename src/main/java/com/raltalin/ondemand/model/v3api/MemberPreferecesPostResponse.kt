/*
 * Serializable reply holding a nested post object whose single field is a boolean status.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class MemberPreferecesPostResponse(
    val post: InnerResponse
) {
    @Serializable
    data class InnerResponse(
        val status: Boolean
    )
}
