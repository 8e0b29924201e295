/*
 * Maps the JSON strings ok and error onto OK and Error for Gson.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AuthStatus: Serializable {
    @SerializedName("ok") OK,
    @SerializedName("error") Error
}
