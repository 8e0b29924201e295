/*
 * A Gson deserializer that builds a RecommendedItem from only the first entry of the
 * "itemListElement" array. Optional fields fall back to defaults such as "NR" or empty strings,
 * and duration and publish date are reduced to display strings. Required keys that are missing
 * make a later asString call fail, and an empty list raises JsonParseException.
 */
package com.raltalin.ondemand.common.recommendedcard

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.extensions.hoursMinutesString
import java.lang.reflect.Type

class RecommendedItemDeserializer : JsonDeserializer<RecommendedItem> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RecommendedItem {
        json?.asJsonObject?.let {
            val itemListElement = it.getAsJsonArray("itemListElement")

            val itemJson = itemListElement.firstOrNull()?.asJsonObject
                ?: throw JsonParseException("null json element")

            // Gson returns null for an absent key, so a missing name, description, thumbnailUrl or
            // type throws here.
            val name = itemJson["name"].asString
            val description = itemJson["description"].asString
            val thumbnailUrl = itemJson["thumbnailUrl"].asString

            val thumbnails = mutableListOf<Thumbnail>()
            itemJson["thumbnails"].asJsonArray.forEach { thumbnailJson ->
                val thumbnailName = thumbnailJson.asJsonObject["name"].asString
                val thumbnailEncodingFormat = thumbnailJson.asJsonObject["encodingFormat"].asString
                val thumbnailContentUrl = thumbnailJson.asJsonObject["contentUrl"].asString
                thumbnails.add(Thumbnail(thumbnailName, thumbnailEncodingFormat, thumbnailContentUrl))
            }

            // An absent rating defaults to "NR".
            val displayContentRating = itemJson["contentRating"]?.asString?: "NR"

            // Takes the first genre's name, so a genre array of Drama and Comedy yields "Drama";
            // the "taxonomy" key itself must exist.
            val displayGenre =
                itemJson["taxonomy"].asJsonObject?.get("genre")?.asJsonArray?.firstOrNull()?.asJsonObject?.get("name")?.asString
                    ?: ""

            val inLanguage =
                itemJson["inLanguage"]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("name")?.asString
                    ?: ""

            // Elvis binds tighter than >, so this reads as (size ?: 0) > 0. Two subtitles give
            // true, while a missing subtitles array gives 0 > 0, false.
            val hasCC =
                itemJson["visualAids"].asJsonObject?.get("subtitles")?.asJsonArray?.size() ?: 0 > 0

            // The number is treated as seconds before being formatted.
            val displayDuration =
                itemJson["duration"]?.asInt?.seconds?.hoursMinutesString() ?: ""

            // Keeps the first four characters, so "2019-05-01" becomes "2019".
            val releaseYear = itemJson["datePublished"]?.asString?.take(4) ?: ""


            val uri = Uri.parse( itemJson["id"]?.asString)

            val type = itemJson["type"].asString

            // Slug is optional and stays null when absent.
            val slug = itemJson["slug"]?.asString

            return RecommendedItem(
                name,
                description,
                thumbnailUrl,
                thumbnails,
                displayGenre,
                displayDuration,
                displayContentRating,
                releaseYear,
                inLanguage,
                hasCC,
                uri,
                type,
                slug
            )
        }
        // Reached only when json is null, since asJsonObject on a non-object throws instead.
        throw JsonParseException("null json element")

    }
}
