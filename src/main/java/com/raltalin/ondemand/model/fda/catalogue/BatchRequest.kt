/*
 * Holds valid detail items and error strings, each keyed by string and empty by default.
 */
package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.serialization.Serializable

@Serializable
data class BatchRequest(
    val valid: Map<String, DetailItem> = mapOf(),
    val errors: Map<String, String> = mapOf(),
)
