/*
 * Builds, through Koin, the HTTP stack for the legacy catalogue: an auth interceptor from
 * AppStorage, an OkHttpClient that uses it, and a Retrofit instance with a named qualifier that
 * decodes with the shared collectionJson configuration. The client and the Retrofit instance are
 * cached in file-level variables, so each is built once per process even if its provider is called
 * outside Koin.
 */
package com.raltalin.ondemand.repository.remote.modules

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.fda.catalogue.collectionJson
import com.raltalin.ondemand.repository.token.AuthInterceptor
import com.raltalin.ondemand.repository.token.TokenCookieJar

import java.util.concurrent.TimeUnit

import kotlinx.serialization.ExperimentalSerializationApi

import okhttp3.JavaNetCookieJar
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

private val url = BASE_PR_URL

@OptIn(ExperimentalSerializationApi::class)
val contentType: MediaType = "application/json".toMediaType()

private const val BASE_PR_URL = "https://catalogue.pr.example"

private const val BASE_STG_URL = "https://catalogue.stg.example"

private var legacyRetrofit: Retrofit? = null

private var legacyOkHttpBuilder: OkHttpClient? = null

/**
 * With createdAtStart false, each single is built on its first resolution, not when the module
 * loads.
 */
val legacyCatalogueModule = module(createdAtStart = false) {
    single { provideLegacyCatalogueInterceptor(get<AppStorage>()) }

    single { provideLegacyCatalogueOkHttpClient(get<AuthInterceptor>()) }

    // The qualifier lets callers pick this Retrofit apart from others, while the OkHttpClient it
    // uses is resolved unqualified.
    single(named("legacyCatalogueModule")) {
        provideLegacyCatalogueRetrofit(get<OkHttpClient>())
    }
}

fun provideLegacyCatalogueInterceptor(appStorage: AppStorage): AuthInterceptor {
    return AuthInterceptor(appStorage)
}

fun provideLegacyCatalogueOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
    // Only the first call builds the client. Later calls return that same client and ignore the
    // interceptor passed in.
    if (legacyOkHttpBuilder == null) {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        legacyOkHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .cookieJar(JavaNetCookieJar(TokenCookieJar.cookieManager))
            .build()
    }
    return legacyOkHttpBuilder!!
}

fun provideLegacyCatalogueRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // The same rule applies here, so a second call with another OkHttpClient still gets the
    // Retrofit built around the first one.
    if (legacyRetrofit == null) {
        legacyRetrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(collectionJson.asConverterFactory(contentType))
            .build()
    }
    return legacyRetrofit!!
}
