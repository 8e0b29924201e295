/*
 * Decodes a preferences reply nested as get, then response, then preferences, with a status flag
 * beside the response.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionPreferencesServiceResponse(
    @SerialName("get") val data: InnerResponse
) {

    /**
     * Reads through both wrapper levels.
     */
    val preferences get() = data.response.preferences

    @Serializable
    data class InnerResponse(
        val response: SessionPreferenceResponse,
        val status : Boolean
    )
}
