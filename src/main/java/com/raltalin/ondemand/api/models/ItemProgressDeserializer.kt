/*
 * Gson deserializer that turns a progress JSON object into an ItemProgress, forcing out-of-range
 * values to zero instead of failing. A null element is rejected with JsonParseException, while a
 * missing or non-numeric field is caught and yields an all-zero default ItemProgress.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class ItemProgressDeserializer : JsonDeserializer<ItemProgress> {

    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?)
        : ItemProgress
    {
        return if (element != null) {
            val json = element.asJsonObject
            if (json != null) {
                try {
                    val rawPercent = json.get("percent").asInt
                    // A percent outside 0..100, such as 150 or -5, is replaced by 0.
                    val percent = rawPercent.let {
                        if (it in 0..100) it else null
                    }?: 0
                    // Seconds are kept only when the checked percent is in 1..100, so percent 150
                    // with seconds 40 gives percent 0, seconds 0 and completed 1.
                    val seconds = json.get("seconds").asInt.let {
                        if (percent in 1..100) it else null
                    }?: 0
                    // Completion follows the raw percent value, even when it is out of range
                    val completed = if (rawPercent < 100) 0 else 1
                    ItemProgress(percent, seconds, completed)
                } catch (e: Exception) {
                    ItemProgress()
                }
            } else {
                throw JsonParseException("null json element")
            }
        } else {
            throw JsonParseException("null json element")
        }
    }

}
