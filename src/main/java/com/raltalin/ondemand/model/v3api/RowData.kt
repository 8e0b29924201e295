/*
 * Serializable row record whose display titles and id may both be absent, decoding to null.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class RowData(
    val displayTitles: DisplayTitles? = null,
    val id: String? = null,
)
