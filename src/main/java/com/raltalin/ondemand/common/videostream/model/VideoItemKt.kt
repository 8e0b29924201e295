/*
 * Converts a VideoItem into three forms: two analytics records, Video.Info and Video.Attribute,
 * and an org.json object tree. The JSON path relies on DataObject.toJSONObject for every language
 * and taxonomy entry, so each becomes a {name, type} pair. Optional values are handled field by
 * field. Some are left out when null, some are written as empty strings, and some are wrapped in
 * nested objects.
 */
package com.raltalin.ondemand.common.videostream.model

import com.raltalin.ondemand.common.analytics.Video
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun DataObject.toJSONObject(): JSONObject = JSONObject().apply {
    put("name", name)
    put("type", type)
}

/**
 * A null programName becomes an empty string, and chapterCount is always reported as 1.
 */
fun VideoItem.toVideoAnalyticsInfo(playerName: String, selectedSubtitle: String): Video.Info {
    return Video.Info(
        title = name,
        programName = programName.orEmpty(),
        ID = getBaseId(),
        pilatID = getPilatId(),
        videoPlayerName = playerName,
        videoSubtitle = selectedSubtitle,
        duration = duration,
        chapterCount = 1
    )
}

/**
 * Each taxonomy group is flattened to its names joined with ", ", so the genres Drama and Comedy
 * give "Drama, Comedy". A missing taxonomy or group gives "". With programName "Show" and
 * seasonNumber 2, seriesNameBySeason is "Show S2".
 */
fun VideoItem.toVideoAnalyticsAttribute(): Video.Attribute {
    return Video.Attribute(
        awardsNominations = awardsNominations.orEmpty(),
        channel = taxonomy?.get("channel")?.joinToString { it.name }.orEmpty(),
        classification = contentRating.orEmpty(),
        collections = taxonomy?.get("collection")?.joinToString { it.name }.orEmpty(),
        contentType = "video:${useType.orEmpty()}",
        countryOfOrigin = country.orEmpty(),
        episodeNumber = episodeNumber?.toString().orEmpty(),
        genre = taxonomy?.get("genre")?.joinToString { it.name }.orEmpty(),
        subGenre = taxonomy?.get("subGenre")?.joinToString { it.name }.orEmpty(),
        keywords = "" + keywords.joinToString(),
        language = "" + inLanguage.joinToString { it.name },
        seasonNumber = seasonNumber?.toString().orEmpty(),
        seriesNameBySeason = if (seasonNumber != null) "$programName S$seasonNumber" else "",
        subject = taxonomy?.get("subject")?.joinToString { it.name }.orEmpty(),
        theme = taxonomy?.get("theme")?.joinToString { it.name }.orEmpty(),
        tone = taxonomy?.get("tone")?.joinToString { it.name }.orEmpty()
    )
}

@Throws(JSONException::class)
fun VideoItem.toJSONObject(): JSONObject = JSONObject().apply {
    // Inside apply, this is the JSONObject, so item names the VideoItem explicitly.
    val item = this@toJSONObject
    put("id", id)
    put("name", name)
    put("duration", duration)
    // partOfSeries is added only when programName is non-null. A missing contentRating is still
    // written, as "".
    programName?.let {
        put("partOfSeries", JSONObject().apply {
            put("name", it)
        })
    }

    put("pilat", JSONObject().apply {
        put("id", pilat)
    })

    put("contentRating", item.contentRating ?: "")

    item.episodeNumber?.let {
        put("episodeNumber", it.toInt())
    }

    put("keywords", JSONArray().apply {
        item.keywords.forEach(::put)
    })

    item.seasonNumber?.let {
        put("partOfSeason", JSONObject().apply {
            put("seasonNumber", it.toInt())
        })
    }

    put("country", JSONObject().apply {
        put("name", item.country)
    })

    put("inLanguage", JSONArray().apply {
        item.inLanguage.forEach { language: DataObject -> put(language.toJSONObject()) }
    })

    // The use type and all taxonomy groups share one "taxonomy" object
    put("taxonomy", JSONObject().apply {
        put("useType", item.useType ?: "")

        // Each taxonomy key is written into the same object as useType. A taxonomy key named
        // "useType" would replace it, because put overwrites existing keys.
        item.taxonomy?.let {
            it.forEach { (key, value) ->
                put(key, JSONArray().apply {
                    value.forEach { obj -> put(obj.toJSONObject()) }
                })
            }
        }
    })
}
