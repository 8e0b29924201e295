/*
 * Joins two minimal feeds into a new one, keeping this feed's items first.
 */
package com.raltalin.ondemand.model.v3api

fun MinimalFeedRepresentation.plus(other:MinimalFeedRepresentation): MinimalFeedRepresentation {
    val resultList = this.itemListElement.plus(other.itemListElement)
    // Both count arguments get the combined item count; for example, 3 items plus 2 gives 5 for
    // each.
    return MinimalFeedRepresentation(
        resultList,
        resultList.size,
        resultList.size)
}
