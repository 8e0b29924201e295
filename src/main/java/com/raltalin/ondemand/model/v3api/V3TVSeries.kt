/*
 * Serializable pairing of a program item with its rows; both fields lack defaults, so decoding
 * needs them present.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class V3TVSeries(
    val program: V3FeedItem,
    val rows: List<Row>
)
