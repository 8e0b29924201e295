/*
 * OkHttp interceptor that adds a Bearer Authorization header from AppStorage.apiToken to each
 * outgoing request when a token is stored.
 */
package com.raltalin.ondemand.repository.token

import com.newrelic.agent.android.instrumentation.Instrumented
import com.raltalin.ondemand.common.AppStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

@Instrumented
class AuthInterceptor(private val appStorage: AppStorage) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    // Read on every request, so a token change applies to the next call without rebuilding the
    // client.
    val token = appStorage.apiToken
    // A null token forwards an unchanged copy of the request, while an empty string still produces
    // the header "Bearer ".
    return if (token != null) {
      val builder = originalRequest.newBuilder()
        .addHeader("Authorization", "Bearer $token")
      chain.proceed(builder.build())
    } else {
      chain.proceed(originalRequest.newBuilder().build())
    }
  }
}
