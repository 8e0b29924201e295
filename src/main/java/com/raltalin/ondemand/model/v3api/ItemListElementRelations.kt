package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * Both default to null, so decoding tolerates either key being absent.
 */
@Serializable
data class ItemListElementRelations(
    val sbsondemand: MinimalItem? = null,
    val sbsOnDemandUrl: String? = null
) {
    // Last path segment of the URL, or null when it is purely numeric.
    fun slugFromUrl(): String? = sbsOnDemandUrl?.split("/")?.lastOrNull()?.takeIf { !it.matches("^\\d+$".toRegex()) }
}
