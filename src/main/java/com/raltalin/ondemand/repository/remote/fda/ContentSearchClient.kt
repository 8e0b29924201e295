/*
 * Builds the Retrofit content-search service once, at construction, with a kotlinx JSON converter
 * and a copy of the given OkHttp client with a logging interceptor added. The base URL is the
 * override if one is given, otherwise the built-in default. Body-level logging with the cache
 * disabled applies only when both the unit-testing and body-logging flags are set; otherwise only
 * headers are logged. In both cases the API-key header is redacted from the logs.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.fda.catalogue.collectionJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class ContentSearchClient(
    val appStorage: AppStorage,
    val client: OkHttpClient,
    val unitTesting: Boolean = false,
    val withBodyLogging: Boolean = false,
    val withURL: String? = null
) {
    private val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        .apply { redactHeader("x-api-key") }

    private val url: String = withURL ?: BASE_PR_URL

    /**
     * Must stay below url and interceptor. Initialisers run top to bottom, so placing it earlier
     * would read them before they are set.
     */
    val buildService: ContentSearchService = getRetrofitInstance(url)
        .create(ContentSearchService::class.java)

    private fun getRetrofitInstance(url: String = BASE_PR_URL): Retrofit {
        // newBuilder makes a configured copy and leaves the injected client unchanged.
        val client = if (unitTesting && withBodyLogging) {
            client.newBuilder().cache(null).addInterceptor(interceptor).build()
        } else {
            client.newBuilder().addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)
                    .apply { redactHeader("x-api-key") }
            ).build()
        }

        val type = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(collectionJson.asConverterFactory(type))
            .client(client)
            .build()
    }

    companion object {
        private const val BASE_STG_URL = "https://content-search.stg.streaming.example"
        private const val BASE_PR_URL = "https://content-search.pr.streaming.example"
    }
}
