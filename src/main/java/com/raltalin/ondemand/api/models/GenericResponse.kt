package com.raltalin.ondemand.api.models

/**
 * For example, a status of "ok" or 1 yields success false.
 */
open class GenericResponse<T>(val response: T, val status: Any) {
    // Status is not always a boolean; anything else counts as failure.
    val success: Boolean
        get() = status as? Boolean ?: false
}
