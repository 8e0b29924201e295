/*
 * Gson-mapped reply for a magic-link token's status, nesting status, response and token_details
 * down to the token state, an optional requesting device and an optional session id.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MagicLinkTokenStatusResponse(val status: MagicLinkTokenStatus) : Serializable {
    data class MagicLinkTokenStatus(val response: TokenStatusResponse, val status: Boolean)

    data class TokenStatusResponse(@SerializedName("token_details") val tokenDetails: TokenDetails)

    /**
     * deviceInfo has no SerializedName, so Gson reads it from a deviceInfo key, unlike session_id.
     */
    data class TokenDetails(
        val status: TokenStatus,
        val deviceInfo: RequestingDeviceInfo? = null,
        @SerializedName("session_id")
        val sessionId: String? = null
    )

    /**
     * Only the lowercase JSON values redeemed and issued map to these two constants.
     */
    enum class TokenStatus {
        @SerializedName("redeemed")
        REDEEMED,

        @SerializedName("issued")
        ISSUED,
    }

    data class RequestingDeviceInfo(
        val context: String? = null,
        val device: String? = null,
        val make: String? = null,
        val model: String? = null
    )
}
