/*
 * Gson fills the wrapper from the social_process key, leaving it null when the key is absent.
 */
package com.raltalin.ondemand.login.data.model

import com.google.gson.annotations.SerializedName

data class SocialProcessResponse(
    @SerializedName(value = "social_process")
    val responseWrapper: AuthResponseWrapper? = null
)
