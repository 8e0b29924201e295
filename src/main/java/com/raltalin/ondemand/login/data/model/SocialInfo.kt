/*
 * Mutable record of a social sign-in token, its provider, a validity flag and an email.
 */
package com.raltalin.ondemand.login.data.model

data class SocialInfo(
    var socialToken: String,
    var socialProvider: String,
    var tokenValid: Boolean,
    var email: String,
)
