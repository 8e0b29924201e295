package com.raltalin.ondemand.repository.remote.v3api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create

/**
 * Client that connects with the V3 API Endpoint.
 */
@Instrumented
class V3APICatalogue(
    val client: OkHttpClient,
    val withBodyLogging: Boolean = false
) {
    /**
     * A service that is constructed using Retrofit to connect V3 APIs
     */
    val buildService: V3CatalogueService = getRetrofitInstance(when (withBodyLogging) {
        // BODY also logs payloads; HEADERS stops at the request and response headers.
        true -> HttpLoggingInterceptor.Level.BODY
        false -> HttpLoggingInterceptor.Level.HEADERS
    }).create()

    /**
     * Creates retrofit instance for using catalogue v3 api endpoint
     * @param logLevel Optional. Set to Level.NONE to disable logging
     */
    private fun getRetrofitInstance(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS
    ): Retrofit {
        // Keeps the given client's pool and interceptors and appends these after them. Order
        // matters: the logger sees the added query parameters but not the headers set by the last
        // interceptor.
        val c: OkHttpClient = client.newBuilder()
            .addInterceptor { chain ->
                // adds the context, device and version query parameters to every request
                val originalRequest = chain.request()
                // addQueryParameter appends even when the name already exists, e.g.
                // "shows?context=tv" becomes
                // "shows?context=tv&context=android&device=phone&version=4.0.13".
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

        // Retrofit rejects a base URL whose path lacks a trailing slash; both BASE_URL constants
        // end with one.
        return Retrofit.Builder()
            .baseUrl(BaseURL.BASE_URL)
            .client(c) // using client built above
            .addConverterFactory(
                converterFactory.asConverterFactory(BaseURL.contentType)
            ) // using json parser defined above
            .build()
    }

    /**
     * The format of json responses might change.
     * Adding the following property will make the Json instance
     * in a non-strict parsing mode
     */
    @OptIn(ExperimentalSerializationApi::class)
    companion object {
        /**
         * encodeDefaults = false leaves properties still at their default values out of request
         * bodies.
         */
        val converterFactory = Json {
            ignoreUnknownKeys = true
            encodeDefaults = false
        }
    }
}
