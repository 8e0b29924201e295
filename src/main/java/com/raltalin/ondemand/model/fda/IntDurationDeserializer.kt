/*
 * Reads a JSON number of whole seconds into a Duration and falls back to zero when the value
 * cannot be read as an Int. Only the Json format is accepted.
 */
package com.raltalin.ondemand.model.fda

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

object IntDurationDeserializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("IntDuration", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Duration {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This class can be decoded only by Json format")
        val codedValue = jsonDecoder.decodeJsonElement() as JsonPrimitive
        // The int accessor fails on text, fractions or values beyond Int range, such as "12.5" or
        // "abc", and the catch turns any such failure into Duration.ZERO. A value of 90 becomes 1m
        // 30s.
        return try {
            codedValue
                .int
                .toDuration(DurationUnit.SECONDS)
        } catch (e: Throwable) {
            Duration.ZERO
        }
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        TODO("Not yet implemented")
    }
}
