/*
 * Builds a Retrofit-backed VideoStreamService on top of a copy of the Koin-injected
 * "defaultOkHttp" client. Each request passes through the application interceptors in the order
 * they are added: logging, then the query-parameter appender, then BaseURL.headerInterceptor.
 * After that, a network interceptor copies the response's date header into the shared static
 * VideoStreamService.serverDate. Responses are decoded with the companion's Json configuration,
 * which registers VideoStreamSerializer for VideoStreamResponse and uses BaseURL's content type.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.newrelic.agent.android.instrumentation.Instrumented
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.VideoStreamResponse
import com.raltalin.ondemand.model.v3api.VideoStreamSerializer
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.serializersModuleOf
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

@Instrumented
class V3APIVideoStream {

    /**
     * Lazy Koin injection resolves on first access, so a "defaultOkHttp" OkHttpClient must be
     * registered before service is called.
     */
    val client: OkHttpClient by KoinJavaComponent.inject(OkHttpClient::class.java, named("defaultOkHttp"))

    companion object {
        // One Json configuration shared by every instance. ignoreUnknownKeys lets responses carry
        // fields the models lack without failing decoding.
        val converterFactory = Json {
            ignoreUnknownKeys = true

            serializersModule = serializersModuleOf(
                VideoStreamResponse::class,
                VideoStreamSerializer
            )

            // Properties whose values equal their defaults are left out when encoding.
            encodeDefaults = false
        }

        // addQueryParameter appends rather than replaces, so a URL that already has context,
        // device or version ends up with that key twice.
        private fun interceptWithQueryParams(chain: Interceptor.Chain): Response {

            var request = chain.request()

            val modifiedUrl = request.url.newBuilder()
                .addQueryParameter("context", "android")
                .addQueryParameter("device", "phone")
                .addQueryParameter("version", "4.0.13")
                .build()

            request = request.newBuilder()
                .url(modifiedUrl)
                .build()

            return chain.proceed(request)
        }
    }

    // Network logging is always off; logLevel is not used.
    private fun getRetrofitInstance(logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC): Retrofit {
        // newBuilder shares the injected client's pool and dispatcher, but the interceptors added
        // here do not affect the injected client itself.
        val client = client.newBuilder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor { interceptWithQueryParams(it) }
            .addInterceptor {
                // This runs after the query parameters are appended, so the header interceptor
                // sees the modified URL.
                val url = BaseURL

                url.headerInterceptor(it)
            }
            .addNetworkInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse = chain.proceed(chain.request())
                    // If the response has no date header, serverDate keeps whatever value it held
                    // before.
                    originalResponse.header("date")?.let { dateString ->
                        try {
                            // HTTP dates always use English day and month names
                            val dateFormat: SimpleDateFormat =
                                SimpleDateFormat("EEE, d LLL yyyy HH:mm:ss Z", Locale.US)
                            // A parse failure is caught and only logged, leaving serverDate
                            // unchanged.
                            dateFormat.parse(dateString)?.let { date ->
                                VideoStreamService.serverDate = date
                            }
                        } catch (e: ParseException) {
                            Logger.d("VideoStreamRequest", "Date format failed.")
                        }
                    }
                    // This may log a date taken from an earlier response when this one had none or
                    // it failed to parse.
                    Logger.d("VideoStreamRequest", "Server date: ${VideoStreamService.serverDate}")
                    return originalResponse
                }
            })
            .build()

        val url: BaseURL = BaseURL

        // Retrofit rejects a base URL whose path does not end in '/', so BASE_URL must end with a
        // slash.
        return Retrofit.Builder()
            .baseUrl(url.BASE_URL)
            .client(client)
            .addConverterFactory(
                converterFactory.asConverterFactory(
                    url.contentType
                )
            )
            .build()
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so callers should keep the
     * returned service rather than call this per request.
     */
    fun service(logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC): VideoStreamService =
        getRetrofitInstance(logLevel).create(VideoStreamService::class.java)
}
