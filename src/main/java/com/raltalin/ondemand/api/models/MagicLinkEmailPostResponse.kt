/*
 * Holds a status flag and the result of the email request; Gson maps email_sent and
 * email_not_sent_why, and the reason defaults to null.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MagicLinkEmailPostResponse(
    val response: PostResponse,
    val status: Boolean
) : Serializable {

    data class PostResponse(
        @SerializedName("email_sent") val emailSent: String,
        @SerializedName("email_not_sent_why") val emailNotSentReason: String? = null
    )

}
