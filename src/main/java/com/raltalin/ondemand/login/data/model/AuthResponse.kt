/*
 * Holds the Gson-mapped authentication payload: a token, a raw user map and the user state, each
 * nullable.
 */
package com.raltalin.ondemand.login.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
	@SerializedName("access_token") var accessToken: String? = null,
	@SerializedName("capture_user") var captureUser: HashMap<String,Any>? = null,
	@SerializedName("user_state") val userState: UserState? = null
)
