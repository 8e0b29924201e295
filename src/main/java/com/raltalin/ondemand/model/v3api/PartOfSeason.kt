/*
 * Serializable holder for a season number, kept as a string.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class PartOfSeason(
    val seasonNumber: String
)
