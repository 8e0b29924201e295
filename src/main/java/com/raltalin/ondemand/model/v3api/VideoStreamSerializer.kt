/*
 * Decodes a video stream response from JSON, turning an error field into a thrown VideoStreamError
 * and otherwise decoding the same object as a stream config with a lenient parser.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

object VideoStreamSerializer : KSerializer<VideoStreamResponse> {
    /**
     * These settings let unknown keys and loosely quoted values through when the config is
     * decoded.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
        isLenient = true
    }

    class VideoStreamError(
        override val message: String? = null
    ) : Throwable()

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("VideoStreamResponse", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): VideoStreamResponse {
        /**
         * Only a JSON decoder exposes the element tree needed to check for an error key.
         */
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw VideoStreamError("Video stream response not in json format")

        val jsonObject = jsonDecoder.decodeJsonElement() as JsonObject
        val errorJson = jsonObject["error"]
        if (errorJson != null) {
            // jsonPrimitive throws if error is an object or array rather than a primitive.
            throw VideoStreamError(errorJson.jsonPrimitive.content)
        }
        return json.decodeFromJsonElement<VideoStreamResponse.VideoStreamConfig>(jsonObject)
    }

    override fun serialize(encoder: Encoder, value: VideoStreamResponse) {
        TODO("Not yet implemented")
    }
}
