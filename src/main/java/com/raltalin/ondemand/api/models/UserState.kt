/*
 * Gson model whose serialized names map lowercase JSON keys to these fields; all three are
 * nullable and default to null.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class UserState(

    @SerializedName("verificationstatus")
    val verificationStatus:HashMap<String, Any>? = null,

    @SerializedName("profilestatus")
    val profileStatus:HashMap<String, Any>? = null,
    @SerializedName("sessiontoken")
    val sessionToken: String? = null
)
