/*
 * Signals a social sign-in that needs an email address, and carries the access token and provider.
 */
package com.raltalin.ondemand.login.data.model

class NoEmailException(
	val accessToken: String,
	val socialProvider: String
) : Exception("User needs to provide email address first")
