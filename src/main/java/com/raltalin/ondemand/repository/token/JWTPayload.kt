/*
 * Decoded claims of a JWT's middle segment; TokenManager reads only exp, in seconds, to judge
 * expiry.
 */
package com.raltalin.ondemand.repository.token

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JWTPayload(
    val aud: List<String>,
    @SerialName("auth_time")
    val authTime: Long,
    val azp: String,
    @SerialName("client_id")
    val clientId: String,
    val exp: Long
)
