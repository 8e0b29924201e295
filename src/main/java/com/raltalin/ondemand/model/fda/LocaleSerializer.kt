/*
 * Maps a Locale to and from its string form for kotlinx serialization.
 */
package com.raltalin.ondemand.model.fda

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocaleSerializer : KSerializer<Locale> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Locale", PrimitiveKind.STRING)

    /**
     * The whole string becomes the language part of the Locale. On encode, toString joins language
     * and country with an underscore, so English with country US becomes "en_US".
     */
    override fun deserialize(decoder: Decoder): Locale =
        Locale(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Locale) =
        encoder.encodeString(value.toString())
}
