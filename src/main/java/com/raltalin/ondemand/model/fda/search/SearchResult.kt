/*
 * Serializable pairing of page Meta with a nullable list of BaseItem results.
 */
package com.raltalin.ondemand.model.fda.search

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
    val meta: Meta,
    val items: List<BaseItem>?
)
