/*
 * Serializable wrapper for one required name, serialized under the key name.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class NamedObject(
    val name: String
)
