/*
 * Serializable holder grouping a season list title with its double title and components.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class DisplayTitles(
    val seasonListTitle: String,
    val double: DoubleTitle,
    val components: Components,
)
