/*
 * Serializable pair of an error code and message, each optional and null by default.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMError(
    val errorCode: String? = null,
    val errorMessage: String? = null,
)
