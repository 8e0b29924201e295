/*
 * Decodes the login status JSON into its response value and a boolean status flag.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginStatus(
    @SerialName("response") val response: LoginStatusValue,
    @SerialName("status") val status: Boolean
)
