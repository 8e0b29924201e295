/*
 * Reads a Duration from a JSON primitive with Duration.parse and writes it back as an ISO-8601
 * string; decoding accepts only a JSON decoder.
 */
package com.raltalin.ondemand.model.fda

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

object ISODurationDeserializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ISODuration", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Duration {
        val decoderJson = decoder as? JsonDecoder ?: throw SerializationException("This class can be decoded only by Json format")
        // An object or array element fails this cast.
        val durationRaw = decoderJson.decodeJsonElement() as JsonPrimitive
        // Text that Duration.parse rejects becomes zero instead of failing the decode, so PT1H30M
        // gives 90 minutes but abc gives zero.
        return runCatching {
            val duration = Duration.parse(durationRaw.content)
            duration
        }.getOrDefault(Duration.ZERO)
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // 90 minutes is written as PT1H30M.
        encoder.encodeString(value.toIsoString())
    }
}
