/*
 * Builds the recommendations service from a Koin-provided Retrofit instance qualified as
 * recsModule, and defines the JSON settings for decoding polymorphic catalogue items.
 */
package com.raltalin.ondemand.repository.remote.recs

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.fda.catalogue.baseItemListDeserializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit

class RecsAPiClient(
    val appStorage: AppStorage,
    val client: OkHttpClient
) {

    /**
     * Resolved at construction, so Koin must already hold the named Retrofit definition or
     * creating this class throws.
     */
    val service: Retrofit = KoinJavaComponent.get<Retrofit>(Retrofit::class.java, named("recsModule"))
    val buildService: RecsAPIService =
        service.create(RecsAPIService::class.java)

    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        val converterFactory: Json = Json {
            serializersModule = baseItemListDeserializer
            // The entityType field in each item selects which registered subtype gets decoded.
            classDiscriminator = "entityType"
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }
    }
}
