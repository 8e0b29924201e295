/*
 * Serializable availability window whose start and end stay plain strings, keyed by property name.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class Offer(
    val availabilityStarts: String,
    val availabilityEnds: String,
)
