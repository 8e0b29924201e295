/*
 * Reduces a JSON string holding a URL to the last segment of its path. It returns null when the
 * decoder is not Json or when the string is not an HTTP or HTTPS URL.
 */
package com.raltalin.ondemand.model.fda

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import okhttp3.HttpUrl.Companion.toHttpUrl

object ItemListElementIDSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ItemListElementID", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        val jsonDecoder = decoder as? JsonDecoder ?: return null
        val string = jsonDecoder.decodeString()
        val url = try {
            string.toHttpUrl()
        } catch (e: Exception) {
            null
        }
        return url
            ?.pathSegments
            ?.lastOrNull()
    }

    override fun serialize(encoder: Encoder, value: String?) {
        TODO("Not yet implemented")
    }
}
