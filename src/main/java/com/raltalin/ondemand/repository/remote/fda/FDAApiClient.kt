/*
 * Exposes an FDAService built from the Retrofit instance that Koin binds under the
 * legacyCatalogueModule qualifier.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.common.AppStorage
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

class FDAApiClient(
        val appStorage: AppStorage,
        val client: OkHttpClient,
        val unitTesting: Boolean = false,
        val withBodyLogging: Boolean = false,
        val withURL: String? = null
) {
    /**
     * Koin resolves this eagerly when the object is constructed, so construction throws if Koin
     * lacks that named binding.
     */
    val service: Retrofit = KoinJavaComponent.get(Retrofit::class.java, named("legacyCatalogueModule"))
    val buildService: FDAService = service.create(FDAService::class.java)
}
