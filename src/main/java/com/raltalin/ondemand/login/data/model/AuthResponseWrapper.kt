/*
 * Holds an AuthResponse under the "response" key, or null when that key is absent.
 */
package com.raltalin.ondemand.login.data.model

data class AuthResponseWrapper(val response: AuthResponse? = null)
