/*
 * Custom serializer that reads an Int duration from a JSON number written as either an integer or
 * a decimal.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

object DurationSerializer : KSerializer<Int> {
    /**
     * Declared as a primitive INT, so formats see the field as a plain integer.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("DurationIntOrDouble", PrimitiveKind.INT)

    // Accepts a duration given either as an integer or as a floating-point number (truncated); anything else gives 0
    override fun deserialize(decoder: Decoder): Int {
        // Only JSON input is read, since inspecting the raw element needs JsonDecoder.
        return if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement().jsonPrimitive

            // intOrNull is tried first so 90 stays exact; 90.7 fails it and truncates to 90.
            element.intOrNull ?:
                    element.doubleOrNull?.toInt() ?: 0
        } else {
            0
        }
    }

    override fun serialize(encoder: Encoder, value: Int) {
        TODO("Not yet implemented")
    }
}
