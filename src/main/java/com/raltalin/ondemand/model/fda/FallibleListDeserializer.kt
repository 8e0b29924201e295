package com.raltalin.ondemand.model.fda

import com.raltalin.ondemand.model.fda.catalogue.collectionJson
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.serializer

/**
 * Decodes a JSON array one element at a time, so a malformed entry drops only that entry and does
 * not fail the whole list.
 */
class FallibleListDeserializer<T : Any>(val deserializer: DeserializationStrategy<T>) :
    KSerializer<List<T>> {
    override fun deserialize(decoder: Decoder): List<T> {
        val decoderJson = decoder as? JsonDecoder
        return decoderJson?.let { jsonDecoder ->
            val array = jsonDecoder.decodeJsonElement() as? JsonArray ?: return listOf()
            array.fold(mutableListOf()) { acc, element ->
                // Elements that fail to decode are logged and skipped
                runCatching<T> {
                    // Elements are decoded with collectionJson, not with the outer decoder's
                    // settings.
                    collectionJson.decodeFromJsonElement(deserializer, element)
                }
                    .onFailure {
                        println("${jsonDecoder::class.java.name}, ${it.localizedMessage}")
                    }
                    .getOrNull()?.let {
                        acc.add(it)
                    }
                acc
            }
        } ?: listOf()
    }

    override val descriptor: SerialDescriptor
        @OptIn(InternalSerializationApi::class)
        get() {
            return SerialDescriptor("FallibleList",
                ListSerializer(deserializer::class.serializer()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: List<T>) {
        TODO("Not yet implemented")
    }
}
