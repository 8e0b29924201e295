/*
 * Builds an AuthExchangeService from the Retrofit instance that Koin provides under the
 * tokenModule qualifier. It is resolved once, when the object is constructed.
 */
package com.raltalin.ondemand.repository.token

import com.raltalin.ondemand.common.AppStorage
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

class AuthExchangeClient(
  val appStorage: AppStorage,
  val client: OkHttpClient,
  val unitTesting: Boolean = false,
  val withBodyLogging: Boolean = false
) {
  /**
   * Uses get rather than inject, so construction fails if Koin has no such definition.
   */
  val service: Retrofit = KoinJavaComponent.get<Retrofit>(Retrofit::class.java, named("tokenModule"))
  val buildService: AuthExchangeService = service.create<AuthExchangeService>(AuthExchangeService::class.java)
}
