/*
 * Serializable feed with items, a client reference and a total count not checked against the list
 * size.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class V3ItemFeed(
    val itemListElement: List<V3FeedItem>,
    val feedClientReference: String,
    val totalNumberOfItems: Int
)
