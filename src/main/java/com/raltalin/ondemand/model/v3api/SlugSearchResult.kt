/*
 * Deserializes a slug search reply holding exactly one program feed item.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class SlugSearchResult(
    val program: V3FeedItem,
)
