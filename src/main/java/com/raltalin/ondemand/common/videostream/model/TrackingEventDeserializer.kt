/*
 * Lets Gson build a TrackingEvent from a JSON object using only event_type and event_seconds. A
 * null element, or a missing key, raises JsonParseException with the same message.
 */
package com.raltalin.ondemand.common.videostream.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class TrackingEventDeserializer : JsonDeserializer<TrackingEvent> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TrackingEvent {
        // On success, run returns from deserialize directly. The outer elvis fires only when json
        // is null, because the inner block either returns or throws.
        json?.asJsonObject?.run {
            // Read once null-safe; event details are not parsed
            val type = get("event_type")?.asString
            val typeText = get("event_type")?.asString ?: throw JsonParseException("null json element")
            val sec = get("event_seconds")?.asLong ?: throw JsonParseException("null json element")
            return TrackingEvent(typeText, sec)
        } ?: throw JsonParseException("null json element")
    }
}
