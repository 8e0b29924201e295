/*
 * Request body for the exchange endpoint, carrying a session id and a refresh-token flag.
 */
package com.raltalin.ondemand.repository.token

data class AuthExchangeRequest(
  val sessionId: String,
  val refreshTokenInBody: Boolean
)
