/*
 * Retrofit endpoints that exchange a session for tokens and refresh them. Each returns the raw
 * Response, so callers can check the status before reading the AuthExchangeItem body.
 */
package com.raltalin.ondemand.repository.token

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthExchangeService {
  /**
   * The leading slash resolves the path from the host root, dropping any path in the base URL.
   */
  @POST("/exchange")
  suspend fun getAuthExchangeToken(
    @Header("Content-Type") contentType: String = "application/json",
    @Body requestBody: AuthExchangeRequest
  ): Response<AuthExchangeItem>


  @POST("/refresh")
  suspend fun refreshAuthExchangeToken(
    @Header("Content-Type") contentType: String = "application/json",
    @Body requestBody: RefreshExchangeRequest
  ): Response<AuthExchangeItem>

}
