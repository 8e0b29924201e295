/*
 * Serializable wrapper nesting a ProgressAll under the key "all".
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming them breaks decoding.
 */
@Serializable
data class ProgressResponse(val all: ProgressAll)
