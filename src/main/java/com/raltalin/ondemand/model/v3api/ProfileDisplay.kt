/*
 * Serializable pair of a ProfileResponse and a boolean status flag, decoded together.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ProfileDisplay(
    val response: ProfileResponse,
    val status: Boolean
)
