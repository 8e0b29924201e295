/*
 * Decodes a boolean from a JSON primitive whose text may be true/false or 1/0, and encodes
 * booleans as the integers 1 and 0.
 */
package com.raltalin.ondemand.model.fda

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

object FuzzyBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FuzzyBoolean", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Boolean {
        val decoderJson = decoder as? JsonDecoder ?: throw SerializationException("This class can be decoded only by Json format")
        // A JSON object or array fails this cast; quoted and unquoted values both yield their
        // text, so "1" and 1 read alike.
        val fuzzyBoolean = (decoderJson.decodeJsonElement() as JsonPrimitive).content
        // Any other text, such as yes or null, reads as false.
        return when (fuzzyBoolean) {
            "true",
            "1",
            -> true
            "false",
            "0",
            -> false
            else -> false
        }
    }

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeInt(if (value) 1 else 0)
    }
}
