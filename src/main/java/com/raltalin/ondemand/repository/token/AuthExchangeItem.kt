/*
 * Token set returned by the exchange and refresh endpoints; refreshToken may be absent.
 */
package com.raltalin.ondemand.repository.token

data class AuthExchangeItem(
  val accessToken: String,
  val idToken: String,
  val refreshToken: String? = null
)
