/*
 * Holds the API base address, fixed help and account links, and the header interceptor that the V3
 * Retrofit clients add to their OkHttp chains, so every request carries the same User-Agent, app
 * version and Accept headers.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response

@Instrumented
object BaseURL {
    const val PROD_URL = "https://www.broadcaster.example/api/v3/"
    const val QA_URL = "https://www.qa.broadcaster.example/api/v3/"
    /**
     * Read when a Retrofit instance is built, so reassigning it only affects clients built
     * afterwards.
     */
    var BASE_URL = PROD_URL
    val contentType = "application/json".toMediaType()

    const val termsURL = "https://www.broadcaster.example/terms"
    const val myAccountURL = "https://myaccount.broadcaster.example"
    const val faqURL = "https://help.broadcaster.example/hc/en-au/categories/360000172615"
    const val feedbackURL = "https://help.broadcaster.example/hc/en-au/requests/new?ticket_form_id=360000075175"
    /**
     * Falls back to the fixed string when the system property is unset.
     */
    val userAgent = System.getProperty("http.agent") ?: "Streaming App User Agent"
    val apiVersion = "5.0.0"

    fun headerInterceptor(chain: Interceptor.Chain): Response {
        // header() replaces any earlier value with the same name, so these values override headers
        // set before this interceptor.
        val request: Request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .header("X-SBSOnDemand-AppVersion", apiVersion)
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
