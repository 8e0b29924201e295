/*
 * Turns one Gson JSON object into a VideoItem in a single deserialize pass, reading each field by
 * key and falling back to a default when the key is missing. A null element or a missing id raises
 * JsonParseException. Other absent fields become 0, empty text, an empty list or null. Nested
 * objects supply the asset id, player titles, series name, season number and country. The taxonomy
 * and inLanguage arrays are reduced to name/type pairs.
 */
package com.raltalin.ondemand.common.videostream.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class VideoItemDeserializer : JsonDeserializer<VideoItem> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VideoItem {
        val jsonObj = json?.asJsonObject ?: throw JsonParseException("null json element")

        val id = jsonObj.get("id")?.asString
            ?: throw JsonParseException("null item id")

        // Any JSON number is truncated to Int, so 95.7 becomes 95, and a missing duration yields
        // 0.
        val duration = jsonObj.get("duration")?.asNumber?.toInt() ?: 0

        val source = jsonObj.get("name")?.asString.orEmpty()

        val assetId = jsonObj.get("pilat")?.asJsonObject?.get("id")?.asString.orEmpty()

        val displayTitles = jsonObj.get("displayTitles")?.asJsonObject?.get("videoPlayer")?.asJsonObject

        // Title falls back to the name value, and seriesName below falls back to title, so an item
        // with only name "Pilot" gets "Pilot" for both.
        val title = displayTitles?.get("title")?.asString ?: source

        val subtitle = displayTitles?.get("subtitle")?.asString ?: ""

        val seriesName = jsonObj.get("partOfSeries")?.asJsonObject?.get("name")?.asString ?: title

        val thumbnailUrl = jsonObj.get("thumbnailUrl")?.asString

        // Primitive taxonomy entries only supply useType; array entries become lists of DataObject.
        var useType: String? = null
        // The taxonomy map stays null when the key is absent, and entries whose values are neither
        // primitives nor arrays are ignored.
        val taxonomy = jsonObj.get("taxonomy")?.asJsonObject?.let { taxonomyObj ->
            mutableMapOf<String, List<DataObject>>().apply {
                taxonomyObj.entrySet().forEach {
                    if (it.value is JsonPrimitive) {
                        if (it.key == "useType") {
                            useType = it.value.asString
                        }
                    } else if (it.value is JsonArray) {
                        put(it.key, (it.value as JsonArray).mapNotNull { element -> element.asJsonObject?.let { obj ->
                            val name = obj.get("name")?.asString
                            // Type is read only once a name is found, and an entry lacking either
                            // field is dropped by mapNotNull rather than built with a null field.
                            val type = name?.let { element.asJsonObject?.get("type")?.asString }

                            if (name != null && type != null) {
                                DataObject(name, type)
                            } else {
                                null
                            }

                        } })
                    }
                }
            }
        }

        // This follows the same name/type rule as the taxonomy arrays, and an absent key gives an
        // empty list rather than null.
        val inLanguage = jsonObj.get("inLanguage")?.asJsonArray?.mapNotNull {
            val name = it.asJsonObject?.get("name")?.asString
            val type = name?.let { _ -> it.asJsonObject?.get("type")?.asString }

            if (name != null && type != null) {
                DataObject(name, type)
            } else {
                null
            }
        }.orEmpty()

        val keywords = jsonObj.get("keywords")?.asJsonArray?.mapNotNull {
            it.asString
        }.orEmpty()

        val contentRating = jsonObj.get("contentRating")?.asString

        val award = jsonObj.get("award")?.asString

        // Season and episode numbers stay null when their keys are missing, unlike duration, which
        // defaults to 0.
        val seasonNumber = jsonObj.get("partOfSeason")?.asJsonObject?.get("seasonNumber")?.asInt

        val episodeNumber = jsonObj.get("episodeNumber")?.asInt

        val country = jsonObj.get("country")?.asJsonObject?.get("name")?.asString

        // Arguments are positional, so their order must match VideoItem's parameters, with
        // episodeNumber passed before useType and seasonNumber.
        return VideoItem(
            id,
            duration,
            source,
            assetId,
            seriesName,
            title,
            subtitle,
            thumbnailUrl,
            taxonomy,
            inLanguage,
            keywords,
            contentRating,
            award,
            episodeNumber,
            useType,
            seasonNumber,
            country
        )
    }
}
