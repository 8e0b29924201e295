package com.raltalin.ondemand.repository.remote.v3api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

/**
 * Client that connects with the V3 API Endpoint.
 */
class V3APISession {
    /**
     * Resolved lazily from Koin under the "defaultOkHttp" qualifier on first use, which is the
     * first service() call.
     */
    val client: OkHttpClient by KoinJavaComponent.inject<OkHttpClient>(OkHttpClient::class.java, named("defaultOkHttp"))
    private fun getRetrofitInstance(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
    ): Retrofit {
        // Unlike the other clients, this adds no context, device or version query parameters, only
        // the shared headers.
        val c: OkHttpClient = client.newBuilder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor { chain -> BaseURL.headerInterceptor(chain) }
            .build()

        // Every service() call builds a new client and Retrofit instance, reading BASE_URL at that
        // moment.
        return Retrofit.Builder()
            .baseUrl(BaseURL.BASE_URL)
            .client(c) // using client built above
            .addConverterFactory(converter) // using json parser defined above
            .build()
    }

    /**
     * A service that is constructed using Retrofit to connect V3 APIs
     */
    fun service(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
    ) = getRetrofitInstance(logLevel).create<SessionService>()

    /**
     * The format of json responses might change.
     * Adding the following property will make the Json instance
     * in a non-strict parsing mode
     */
    @OptIn(ExperimentalSerializationApi::class)
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true // Ignore unknown keys in JSON data
            encodeDefaults = false // Don't encode default values
            isLenient = true // Allow lenient parsing
        }

        // Shared by all V3APISession instances; built once when the companion is first touched.
        val converter: Converter.Factory = json.asConverterFactory(BaseURL.contentType)
    }
}
