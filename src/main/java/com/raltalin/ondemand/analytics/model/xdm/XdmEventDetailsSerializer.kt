/*
 * Writes an XDMEventDetails as a one-entry nested map, so its key becomes a field name wrapping an
 * object that holds its value under "value". The work is done by building that map in serialize
 * and passing it to structureSerializer.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object XdmEventDetailsSerializer : KSerializer<XDMEventDetails> {
    /**
     * Describes the same map-of-maps shape that serialize writes, with string keys and integer
     * leaves.
     */
    override val descriptor: SerialDescriptor
        get() = mapSerialDescriptor(
            String.serializer().descriptor,
            MapSerializer(String.serializer(), Int.serializer()).descriptor
        )

    override fun deserialize(decoder: Decoder): XDMEventDetails {
        // Not Implemented
        throw NotImplementedError()
    }

    override fun serialize(encoder: Encoder, value: XDMEventDetails) {
        // Encodes as {key: {"value": value}}
        val map = mapOf(value.key to mapOf("value" to value.value))
        // For key "play" and value 3, this writes {"play":{"value":3}}.
        encoder.encodeSerializableValue(structureSerializer, map)
    }

    /**
     * Built once when the object is initialized, and typed to match the map in serialize, so the
     * key must be a String and the value an Int.
     */
    private val structureSerializer: KSerializer<Map<String, Map<String, Int>>> =
        MapSerializer(String.serializer(), MapSerializer(String.serializer(), Int.serializer()))
}
