/*
 * Models a user profile decoded from JSON, with its nested decoration object decoded as
 * ProfileDecoration.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only avatar_url may be null, and the uuid value is converted to a UUID by UUIDSerializer.
 */
@Serializable
data class Profile(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("avatar_url")
    val avatarUrl: String?,
    val email: String,
    @Serializable(with = UUIDSerializer::class)
    val uuid: UUID,
    val decoration: ProfileDecoration,
)
