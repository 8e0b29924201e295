/*
 * Turns a JSON array of flat image objects into a list of ImageItem. Each element becomes a
 * DisplayImage or a V3DisplayImage depending on which keys it carries, and elements that match
 * neither shape are dropped. Only a Json decoder is accepted.
 */
package com.raltalin.ondemand.model.fda

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object ImageItemDeserializer : KSerializer<List<ImageItem>> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("images", PrimitiveKind.STRING)

    @ExperimentalStdlibApi
    override fun deserialize(decoder: Decoder): List<ImageItem> = buildList {
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw SerializationException("This class can only be decoded by Json format")
        // These casts throw ClassCastException if the value is not an array, if an element is not
        // an object, or if any field value is a nested array or object.
        val jsonArray = jsonDecoder.decodeJsonElement() as JsonArray
        val elements = jsonArray.map { it as JsonObject }
        for (element in elements) {
            val elementMap = element.entries.associate { (key, value) ->
                key to value as JsonPrimitive
            }
            // The id branch is tried first, so an element with category, id and imageURL becomes a
            // DisplayImage. A malformed id makes UUID.fromString throw.
            if (elementMap["category"]?.content != null && elementMap["id"]?.content != null) {
                add(
                    DisplayImage(
                        id = UUID.fromString(elementMap["id"]?.content),
                        category = elementMap["category"]!!.content
                    )
                )
            } else if (elementMap["category"]?.content != null && elementMap["imageURL"]?.content != null) {
                // This branch is reached only when id is absent.
                add(
                    V3DisplayImage(
                        imageURL = elementMap["imageURL"]!!.content,
                        category = elementMap["category"]!!.content
                    )
                )
            }
        }
    }

    override fun serialize(encoder: Encoder, value: List<ImageItem>) {
        TODO("Not yet implemented")
    }
}
