/*
 * Serializable model pairing a boolean status with ItemProgress entries keyed by string.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ProgressAll(val status: Boolean, val response: Map<String, ItemProgress>)
