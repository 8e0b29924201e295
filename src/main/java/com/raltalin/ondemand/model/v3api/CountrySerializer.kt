/*
 * Decodes a JSON country object into just its name string, so a model field can hold a plain
 * String instead of a nested object. Decoding reads the whole element as a JSON object and picks
 * out the name key.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

@OptIn(ExperimentalSerializationApi::class)
object CountrySerializer: KSerializer<String> {
    /**
     * Declares the value as a primitive string, even though the input it reads is an object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Country", PrimitiveKind.STRING)

    // Reads the country's "name" field from a JSON object, or "" when absent
    override fun deserialize(decoder: Decoder): String {
        var str: String = ""
        // A decoder that is not a JsonDecoder reads nothing and gets the empty string.
        if (decoder is JsonDecoder) {
            // The cast throws when the element is not an object, such as a bare string.
            val jsonObject = decoder.decodeJsonElement() as JsonObject
            // A missing name key leaves str empty; {"name":"Canada","code":"CA"} yields "Canada".
            jsonObject["name"]?.let {
                val jsonObject2 = it.jsonPrimitive
                str = jsonObject2.content
            }
        }

        return str
    }

    override fun serialize(encoder: Encoder, value: String) {
        TODO("Not yet implemented")
    }
}
