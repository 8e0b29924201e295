package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.FallibleListDeserializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.serializersModuleOf

val baseItemListDeserializer: SerializersModule = serializersModuleOf(
    FallibleListDeserializer(BaseItem.serializer())
)

@OptIn(ExperimentalSerializationApi::class)
val collectionJson = Json {
    serializersModule = baseItemListDeserializer
    // Each item's "entityType" field selects which concrete subtype polymorphic decoding builds.
    classDiscriminator = "entityType"
    // Fields the models don't declare are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = false
}
