/*
 * Turns a JSON object into a RecommendedItem using only the first entry of its itemListElement
 * array. Gson calls deserialize. Some fields are read directly, while optional ones fall back to
 * defaults such as "NR" or empty strings. Display values for duration, release year and captions
 * are derived from raw fields.
 */
package com.raltalin.ondemand.odplayer.recommendedcard

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.raltalin.ondemand.model.v3api.InLanguage
import com.raltalin.ondemand.model.v3api.RecommendedItem
import com.raltalin.ondemand.model.v3api.Thumbnail
import com.raltalin.ondemand.odplayer.hoursMinutesString
import java.lang.reflect.Type
import kotlin.collections.firstOrNull
import kotlin.text.take
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Json deserializer for [RecommendedItem], read from the first entry of `itemListElement`.
 */
class RecommendedItemDeserializer : JsonDeserializer<RecommendedItem> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RecommendedItem {
        // A null element, or an itemListElement with no entries, ends in JsonParseException rather
        // than a partial item.
        val jsonObject = json?.asJsonObject ?: throw JsonParseException("null json element")
        val itemListElement = jsonObject.getAsJsonArray("itemListElement")
        val recommendedJsonObject = itemListElement.firstOrNull()?.asJsonObject
            ?: throw JsonParseException("null json element")
        val name = recommendedJsonObject.get("name").asString
        val description = recommendedJsonObject.get("description").asString
        val thumbnailUrl = recommendedJsonObject.get("thumbnailUrl").asString
        val thumbnails = mutableListOf<Thumbnail>()
        // Each thumbnail entry must carry name, encodingFormat and contentUrl, and list order is
        // preserved.
        recommendedJsonObject.get("thumbnails").asJsonArray
            .forEach {
                val name = it.asJsonObject.get("name").asString
                val encodingFormat = it.asJsonObject.get("encodingFormat").asString
                val contentUrl = it.asJsonObject.get("contentUrl").asString
                thumbnails += Thumbnail(name, encodingFormat, contentUrl)
            }
        // A missing contentRating becomes "NR".
        val contentRating =
            recommendedJsonObject.get("contentRating")?.asString
                ?: "NR"
        // Only the first genre's name is kept, and it is empty when the genre array is missing or
        // empty.
        val genres = recommendedJsonObject
            .get("taxonomy").asJsonObject
            ?.get("genre")?.asJsonArray
            ?.firstOrNull()?.asJsonObject
            ?.get("name")?.asString
            ?: ""
        val inLanguageJsonObject =
            recommendedJsonObject.get("inLanguage")?.asJsonArray?.firstOrNull()?.asJsonObject
        val inLanguage = InLanguage(
            name = inLanguageJsonObject?.get("name")?.asString ?: "",
            type = inLanguageJsonObject?.get("type")?.asString ?: ""
        )
        // hasCC is true when the subtitles array has at least one entry, so two subtitles give
        // true and zero or missing give false.
        val captioningAvailable =
            (recommendedJsonObject.get("visualAids")
                .asJsonObject?.get("subtitles")?.asJsonArray?.size() ?: 0) > 0

        val durationInSeconds = recommendedJsonObject.get("duration")?.asInt

        // Seconds become a Duration, which is formatted by hoursMinutesString, and the value is
        // empty when duration is absent.
        val duration = durationInSeconds
            ?.toDuration(DurationUnit.SECONDS)?.hoursMinutesString() ?: ""

        // take(4) keeps at most the first four characters, and shorter strings pass through
        // unchanged.
        val releaseDate = recommendedJsonObject.get("datePublished")?.asString?.take(4) ?: ""

        // The uri prefers id, then feedUrl, then an empty string.
        val id = recommendedJsonObject.get("id")?.asString
            ?: recommendedJsonObject.get("feedUrl")?.asString
            ?: ""

        val pageType = recommendedJsonObject.get("type").asString

        val slug = recommendedJsonObject.get("slug")?.asString

        // The duration is emitted twice: as a display string and as a raw Duration that stays null
        // when absent. inLanguage is always a one-element list, even when both of its fields are
        // empty.
        return RecommendedItem(
            name = name,
            description = description,
            thumbnailUrl = thumbnailUrl,
            thumbnails = thumbnails,
            displayGenre = genres,
            displayDuration = duration,
            displayContentRating = contentRating,
            releaseYear = releaseDate,
            inLanguage = listOf(inLanguage),
            hasCC = captioningAvailable,
            uri = id,
            type = pageType,
            slug = slug,
            duration = durationInSeconds?.toDuration(DurationUnit.SECONDS)
        )
    }
}
