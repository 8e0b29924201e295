/*
 * Maps java.util.UUID to and from its string form for kotlinx.serialization. A value round-trips
 * through the text that UUID.toString produces.
 */
package com.raltalin.ondemand.model.fda

import com.raltalin.ondemand.common.util.Logger

import java.util.UUID

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UUIDSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UUID {
        return try {
            UUID.fromString(decoder.decodeString())
        } catch (e: Throwable) {
            Logger.e(UUIDSerializer::class.java.name, e.localizedMessage ?: "")
            throw e
        }
    }

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeString(value.toString())
    }
}
