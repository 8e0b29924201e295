package com.raltalin.ondemand.login.data.model

/**
 * A sign-in answer without what it needs (an access token or a user state); shown as invalid
 * details.
 */
class AuthException(message: String) : Exception(message)
