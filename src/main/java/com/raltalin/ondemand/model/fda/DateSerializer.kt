/*
 * Converts Date to and from text in a fixed yyyy-MM-dd'T'HH:mm:ss pattern with a literal Z, always
 * read and written in GMT.
 */
package com.raltalin.ondemand.model.fda

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        // 'Z' is only quoted text, so without GMT here the default zone would shift the written
        // time.
        format.timeZone = TimeZone.getTimeZone("GMT")
        encoder.encodeString(format.format(value))
    }
    override fun deserialize(decoder: Decoder): Date {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        // parse throws ParseException on non-matching text and ignores trailing characters after
        // the pattern.
        return simpleDateFormat.parse(decoder.decodeString())!!
    }
}
