/*
 * Carries a feed's item identifiers and counts, and joins each item's batch descriptor into
 * comma-separated strings.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class MinimalFeedRepresentation(
    val itemListElement: List<ItemListElementIDs>,
    val numberOfItems: Int, val totalNumberOfItems: Int
) {
    fun batchedBatchDescriptors(): List<String> {


        return if (itemListElement.size > 24) {
            // Example: 50 items yield three strings of 24, 24 and 2 descriptors, while 24 or fewer
            // yield one string.
            itemListElement.chunked(24).map { chunk ->
                chunk.joinToString(",") { item -> item.batchDescriptor() }
            }
        } else listOf(batchDescriptors())
    }

    fun batchDescriptors() = itemListElement.joinToString(",") { it.batchDescriptor() }

}
