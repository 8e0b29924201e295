/*
 * Supplies the authentication backend's HTTP stack through Koin: a logging OkHttpClient and a
 * Retrofit instance named tokenModule that uses Gson against the production auth host. Each
 * provideOkHttpClient call builds a new client, while the Retrofit instance is cached at file
 * level.
 */
package com.raltalin.ondemand.repository.remote.modules

import com.raltalin.ondemand.repository.token.TokenCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private var retrofitTokenModule: Retrofit? = null
/**
 * Every token request resolves against the production auth host.
 */
private val url: String = BASE_PR_URL
private const val BASE_PR_URL = "https://auth.streaming.example"
private const val BASE_STG_URL = "https://auth.stg.streaming.example"
var tokenModule = module {
    single { provideOkHttpClient() }
    // get() resolves the unqualified OkHttpClient, so token calls use the logging client rather
    // than the authenticated recs client.
    single(named("tokenModule")) { provideTokenRetrofit(get()) }
}

fun provideOkHttpClient(): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor()
    // Request lines only; bodies and headers of auth calls carry tokens and cookies
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
    // Cookies go into the same cookieManager the recs client wraps, so both clients share cookie
    // state.
    return OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .cookieJar(JavaNetCookieJar(TokenCookieJar.cookieManager))
        .build()
}

fun provideTokenRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // The instance is built once; later calls ignore their okHttpClient argument and return the
    // first instance.
    if (retrofitTokenModule == null) {
        retrofitTokenModule = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    return retrofitTokenModule!!
}
