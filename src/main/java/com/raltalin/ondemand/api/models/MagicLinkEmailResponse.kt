/*
 * Wraps a MagicLinkEmailPostResponse under the JSON key post.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class MagicLinkEmailResponse(
    val post: MagicLinkEmailPostResponse
) : Serializable
