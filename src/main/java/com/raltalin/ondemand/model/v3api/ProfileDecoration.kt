/*
 * Carries the social connections list found inside a Profile's decoration object.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ProfileDecoration(
    val social_connections: List<String>,
)
