/*
 * Serializable pair of name and type strings; both keys are required when decoding, and neither
 * has a default.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class DataObject(
    val name: String,
    val type: String,
)
