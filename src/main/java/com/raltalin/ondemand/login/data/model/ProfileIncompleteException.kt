/*
 * Signals an incomplete profile, and carries the access token and the missing item names.
 */
package com.raltalin.ondemand.login.data.model

class ProfileIncompleteException(
	val accessToken: String,
	val missing: ArrayList<String>
) : Exception("Profile is incomplete")
