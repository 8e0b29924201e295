/*
 * Serializable search result pairing a list of feed items with a total count, both required when
 * decoding.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    val itemListElement: List<V3FeedItem>,
    val totalNumberOfItems: Int,
)
