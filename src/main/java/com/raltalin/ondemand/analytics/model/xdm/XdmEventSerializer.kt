/*
 * Writes an XdmEvent as a single string taken from its value, so in JSON it shows up as quoted
 * text rather than an object.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object XdmEventSerializer : KSerializer<XdmEvent> {
    /**
     * Declared as a primitive string kind so formats treat the event as a scalar, in line with
     * encodeString below.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("EventAsString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): XdmEvent {
        // Not Implemented
        throw NotImplementedError()
    }

    override fun serialize(encoder: Encoder, value: XdmEvent) {
        encoder.encodeString(value.value)
    }
}
