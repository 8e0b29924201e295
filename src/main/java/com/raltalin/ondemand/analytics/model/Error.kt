/*
 * Immutable record that pairs an error code string with its error message.
 */
package com.raltalin.ondemand.analytics.model

data class Error(
    val errorCode: String,
    val errorMessage: String
)
