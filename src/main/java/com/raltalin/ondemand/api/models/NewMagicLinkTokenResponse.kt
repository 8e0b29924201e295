/*
 * Gson model of a new magic-link token reply, where the newtoken key wraps a status flag and a
 * response holding an integer token.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewMagicLinkTokenResponse(@SerializedName("newtoken") val newToken: MagicLinkTokenResponse) : Serializable {
    data class MagicLinkTokenResponse(
        val response: TokenResponse,
        val status: Boolean,
    )

    data class TokenResponse(val token: Int)
}
