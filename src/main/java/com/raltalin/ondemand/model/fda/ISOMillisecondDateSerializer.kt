/*
 * Converts Dates to and from text of the form yyyy-MM-ddTHH:mm:ss.SSSZ, read and written in GMT
 * with millisecond precision.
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

object ISOMillisecondDateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // this object is shared.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The Z in the pattern is only a literal, so the zone is set here; no offset is read from
        // the text.
        format.timeZone = TimeZone.getTimeZone("GMT")
        val stringDate = decoder.decodeString()
        // Text that does not match the pattern throws ParseException.
        return format.parse(stringDate)!!
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        format.timeZone = TimeZone.getTimeZone("GMT")
        encoder.encodeString(format.format(value))
    }
}
