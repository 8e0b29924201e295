/*
 * Models an authentication reply in which only status, read from the stat key, is required; the
 * token, user data, user state, error text and per-field error lists default to null.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("capture_user")
    val captureUser: HashMap<String, Any>? = null,
    @SerializedName("user_state")
    val userState: UserState? = null,
    @SerializedName("stat")
    val status: AuthStatus,
    @SerializedName("error_description")
    val errorDescription: String? = null,
    @SerializedName("invalid_fields")
    val invalidFields: Map<String, List<String>>? = null
)
