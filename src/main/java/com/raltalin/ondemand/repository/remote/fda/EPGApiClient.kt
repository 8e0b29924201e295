/*
 * Creates the EPG Retrofit service at construction against a fixed base URL. It uses a kotlinx
 * JSON converter and a copy of the given OkHttp client with a body-level logging interceptor
 * added, so the injected client itself stays unchanged.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltalin.ondemand.model.fda.epg.EPGJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class EPGApiClient(
    val client: OkHttpClient,
    val unitTesting: Boolean = false,
) {
    private val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Must follow interceptor, because initialisers run in declaration order and
     * getRetrofitInstance reads it.
     */
    val buildService: EPGService = getRetrofitInstance().create(EPGService::class.java)

    private fun getRetrofitInstance(): Retrofit {
        val type = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl("https://tv-epg.pr.streaming.example")
            .addConverterFactory(EPGJson.asConverterFactory(type))
            .client(client.newBuilder().addInterceptor(interceptor).build())
            .build()
    }
}
