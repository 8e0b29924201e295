/*
 * Serializable wrapper holding one Profile, nested inside ProfileDisplay's response field.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponse(
    val profile: Profile
)
