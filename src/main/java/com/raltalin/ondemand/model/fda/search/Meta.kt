/*
 * Serializable page counts plus optional cursors that default to null when absent.
 */
package com.raltalin.ondemand.model.fda.search

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val count: Int,
    val total: Int,
    val nextCursor: String? = null,
    val previousCursor: String? = null
)
