/*
 * Holds a single boolean flag, refreshTokenInBody, for a refresh exchange.
 */
package com.raltalin.ondemand.repository.token

data class RefreshExchangeRequest(
    val refreshTokenInBody: Boolean
)
