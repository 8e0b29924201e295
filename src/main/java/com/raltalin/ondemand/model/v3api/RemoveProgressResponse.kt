/*
 * Serializable wrapper nesting a RemoveProgressStatusResponse under the key "remove".
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class RemoveProgressResponse(val remove: RemoveProgressStatusResponse)
