/*
 * Registers Koin singletons for the recommendations backend. An AuthInterceptor built from
 * AppStorage goes into the OkHttpClient named recsOkHttpClient, which backs the Retrofit instance
 * named recsModule. That Retrofit instance points at the production recs host. Both builders cache
 * their result in file-level variables, so the client and Retrofit are each built once per
 * process. The client wraps TokenCookieJar's cookieManager, so it shares cookie state with the
 * token client.
 */
package com.raltalin.ondemand.repository.remote.modules

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.repository.remote.recs.RecsAPiClient
import com.raltalin.ondemand.repository.token.AuthInterceptor
import com.raltalin.ondemand.repository.token.TokenCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

private var retrofitRecModule: Retrofit? = null
private var recsOkHttpBuilder: OkHttpClient? = null
/**
 * Base URL for every recs request, bound to the production host.
 */
private val url: String = BASE_PR_URL
private val recsContentType = "application/json".toMediaType()

private const val BASE_PR_URL = "https://recs.pr.streaming.example"
private const val BASE_STG_URL = "https://recs.stg.streaming.example"

var recsModule = module {
    single { provideRecsInterceptor(get()) }
    // The qualifier lets consumers pick this authenticated client instead of the unqualified
    // OkHttpClient from provideOkHttpClient.
    single(named("recsOkHttpClient")) { provideRecsOkHttpClient(get()) }
    single { provideOkHttpClient() }
    single(named("recsModule")) { provideRecsRetrofit(get(named("recsOkHttpClient"))) }
}


fun provideRecsInterceptor(appStorage: AppStorage): AuthInterceptor {
    return AuthInterceptor(appStorage)
}

fun provideRecsOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
    // The client is built only on the first call; later calls ignore their authInterceptor
    // argument and return the cached client.
    if (recsOkHttpBuilder == null) {
        // Configured but never added to the client
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Connects time out after 30 seconds and reads after 60, and every request passes through
        // the auth interceptor.
        recsOkHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .cookieJar(JavaNetCookieJar(TokenCookieJar.cookieManager))
            .build()
    }
    return recsOkHttpBuilder!!
}

fun provideRecsRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // The first okHttpClient passed in is kept; through this module that is always the
    // recsOkHttpClient singleton.
    if (retrofitRecModule == null) {
        // Bodies are converted with RecsAPiClient's kotlinx serialization format under the
        // application/json media type.
        retrofitRecModule = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(RecsAPiClient.converterFactory.asConverterFactory(
                recsContentType))
            .build()
    }
    return retrofitRecModule!!
}
