/*
 * Carries the memberId string nested inside a login status response.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginStatusValue(
    @SerialName("memberId") val memberId: String
)
