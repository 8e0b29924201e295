/*
 * Wraps the top-level JSON object whose single key is loginstatus.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginStatusResponse(
    @SerialName("loginstatus") val loginstatus: LoginStatus
)
