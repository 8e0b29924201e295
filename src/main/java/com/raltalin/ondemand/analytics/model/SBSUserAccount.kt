package com.raltalin.ondemand.analytics.model

/**
 * Holds the login status as a required string rather than as a boolean.
 */
data class SBSUserAccount(
    val loggedIn: String,
)
