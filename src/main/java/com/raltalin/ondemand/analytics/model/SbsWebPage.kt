package com.raltalin.ondemand.analytics.model

/**
 * Wraps a single required Error value in a data class with value equality.
 */
data class SbsWebPage(
    val error: Error,
)
