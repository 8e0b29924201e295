/*
 * Serializable wrapper around a required list of feed items, with no count field.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class SeasonEpisodesResult(
    val itemListElement: List<V3FeedItem>,
)
