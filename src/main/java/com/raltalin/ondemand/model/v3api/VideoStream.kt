/*
 * Builds org.json trees from VideoItem and DataObject values; the VideoItem builder nests related
 * fields in sub-objects and calls the DataObject builder for each language entry and each taxonomy
 * entry.
 */
package com.raltalin.ondemand.model.v3api

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts the object to a JSONObject.
 */
fun VideoItem.toJSONObject(): JSONObject {
    val obj = JSONObject()
    obj.put("id", id)
    obj.put("name", name)
    obj.put("duration", duration)
    // The series wrapper is added only when programName is non-null; otherwise the partOfSeries
    // key is absent.
    programName?.let {
        val series = JSONObject()
        series.put("name", programName)
        obj.put("partOfSeries", series)
    }
    val pilotObj = JSONObject()
    pilotObj.put("id", pilat)
    obj.put("pilat", pilotObj)
    // A null rating becomes an empty string, so the contentRating key is always present.
    obj.put("contentRating", contentRating ?: "")
    episodeNumber?.let {
        obj.put("episodeNumber", episodeNumber)
    }
    val array = JSONArray()
    keywords.forEach {
        array.put(it)
    }
    obj.put("keywords", array)
    // The season number is wrapped in partOfSeason only when it is non-null.
    seasonNumber?.let {
        val season = JSONObject()
        season.put("seasonNumber", seasonNumber)
        obj.put("partOfSeason", season)
    }
    val countryObj = JSONObject()
    countryObj.put("name", country)
    obj.put("country", countryObj)
    val inLanguageArray = JSONArray()
    inLanguage.forEach {
        inLanguageArray.put(it.toJSONObject())
    }
    obj.put("inLanguage", inLanguageArray)
    val taxonomyObj = JSONObject()
    // Type defaults to "Full Episode"; when taxonomy is null, the taxonomy object holds only this
    // type key.
    taxonomyObj.put("type", type ?: "Full Episode")
    taxonomy?.let { tax ->
        taxonomyObj.put("useType", tax.useType)
        val genreArray = JSONArray()
        // A null list still yields an empty array under its key, so each taxonomy key is present
        // whenever taxonomy is non-null.
        tax.genre?.forEach {
            genreArray.put(it.toJSONObject())
        }
        taxonomyObj.put("genre", genreArray)
        val subGenreArray = JSONArray()
        tax.subGenre?.forEach {
            subGenreArray.put(it.toJSONObject())
        }
        taxonomyObj.put("subGenre", subGenreArray)
        val sectionArray = JSONArray()
        tax.section?.forEach {
            sectionArray.put(it.toJSONObject())
        }
        taxonomyObj.put("section", sectionArray)
        val channelArray = JSONArray()
        tax.channel?.forEach {
            channelArray.put(it.toJSONObject())
        }
        taxonomyObj.put("channel", channelArray)
    }
    obj.put("taxonomy", taxonomyObj)

    return obj
}

/**
 * Converts the object to a JSONObject.
 */
fun DataObject.toJSONObject(): JSONObject {
    val obj = JSONObject()
    obj.put("name", name)
    obj.put("type", type)
    return obj
}
