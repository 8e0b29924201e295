package com.raltalin.ondemand.repository.remote.v3api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

/**
 * Client that connects with the V3 API Endpoint.
 */
@Instrumented
class V3APIClient(
    val client: OkHttpClient
) {
    /**
     * A service that is constructed using Retrofit to connect V3 APIs
     */
    val buildService: V3ProgressService = getRetrofitInstance().create()

    /**
     * Creates retrofit instance for using the progress endpoints
     * @param logLevel Optional. Set to Level.NONE to disable logging
     */
    private fun getRetrofitInstance(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
    ): Retrofit {
        // BASIC logs only the request line and response status. Interceptor order matches the
        // catalogue client: query parameters come before logging, headers after it.
        val c: OkHttpClient = client.newBuilder()
            .addInterceptor { chain ->
                // adds the context, device and version query parameters to every request
                val originalRequest = chain.request()
                // Runs on every request. Parameters are appended, not replaced, so one already in
                // the URL ends up twice.
                val urlWithQueryParam = originalRequest.url.newBuilder()
                    .addQueryParameter("context", "android")
                    .addQueryParameter("device", "phone")
                    .addQueryParameter("version", "4.0.13")
                    .build()
                val request = originalRequest.newBuilder().url(urlWithQueryParam).build()
                chain.proceed(request)
            }
            .addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
            .addInterceptor { chain ->
                BaseURL.headerInterceptor(chain)
            }.build()

        // BASE_URL is read once here; a later change needs a new V3APIClient.
        return Retrofit.Builder()
            .baseUrl(BaseURL.BASE_URL)
            .client(c) // using client built above
            .addConverterFactory(converter) // using json parser defined above
            .build()
    }

    /**
     * The format of json responses might change.
     * Adding the following property will make the Json instance
     * in a non-strict parsing mode
     */
    @OptIn(ExperimentalSerializationApi::class)
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults  = false
            // isLenient also accepts unquoted keys and string values, which the catalogue client's
            // Json rejects.
            isLenient = true
        }

        /**
         * Built once in the companion and shared by every V3APIClient.
         */
        val converter: Converter.Factory = json.asConverterFactory(BaseURL.contentType)
    }
}
