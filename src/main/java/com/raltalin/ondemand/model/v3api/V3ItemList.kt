/*
 * Holds a serializable list of V3FeedItem entries under the itemListElement key.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class V3ItemList(
    val itemListElement: List<V3FeedItem>
)
