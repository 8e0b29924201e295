/*
 * Wraps a SessionPreferences object as the serialized preferences field of a response.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class SessionPreferenceResponse(
    val preferences: SessionPreferences
)
