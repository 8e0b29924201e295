/*
 * Converts player and catalog models into the shapes other code consumes, and draws a small debug
 * readout. The Conviva extensions flatten nullable metadata into a JSONObject or a key map,
 * filling gaps with empty strings or zeros so every key is present. The VideoItem extensions build
 * the analytics Video.Attribute and Video.Info objects by position, so their argument order must
 * follow those constructors. DebugOverlay reads a PlayerDebugState and shows two positions as
 * white text.
 */
package com.raltalin.ondemand.odplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.raltalin.ondemand.analytics.model.Video
import com.raltalin.ondemand.model.v3api.Conviva
import com.raltalin.ondemand.model.v3api.DataObject
import com.raltalin.ondemand.model.v3api.VideoItem

import org.json.JSONObject

@Composable
fun DebugOverlay(modifier: Modifier = Modifier, debugState: PlayerDebugState) {
    // Two label/value rows are stacked from the top, and each value is formatted with "%.2f", so
    // 1234.5 appears as 1234.50 using the default locale's decimal separator.
    Column(verticalArrangement = Arrangement.Top) {
        Row(horizontalArrangement = Arrangement.Start) {
            Text(text = "Stream position: ", color = Color.White)
            Text(text = "%.2f".format(debugState.positionMs), color = Color.White)
        }
        Row(horizontalArrangement = Arrangement.Start) {
            Text(text = "Content position: ", color = Color.White)
            Text(text = "%.2f".format(debugState.contentPositionMs), color = Color.White)
        }
    }
}

/**
 * Computed property: each read builds a new JSONObject, so changes made to one result reach
 * neither the Conviva object nor later reads.
 */
val Conviva.toJSONObject: JSONObject
    get() {
        val json = JSONObject()
        json.put("contentId", this.contentId ?: "")
        json.put("streamType", this.streamType ?: "")
        json.put("streamDuration", this.streamDuration ?: 0)
        json.put("contentType", this.contentType ?: "")
        json.put("assetName", this.assetName ?: "")
        json.put("show", this.show ?: "")
        json.put("episodeName", this.episodeName ?: "")
        // Episode number and season are parsed from text, so "12" becomes 12, while a null or
        // non-numeric value such as "E12" becomes 0.
        json.put("episodeNumber", this.episodeNumber?.toIntOrNull() ?: 0)
        json.put("season", this.season?.toIntOrNull() ?: 0)
        json.put("pubDate", this.pubDate ?: "")
        json.put("genre", this.genre ?: "")
        json.put("subGenre", this.subGenre ?: "")
        json.put("category", this.category ?: "")
        json.put("channel", this.channel ?: "")
        json.put("cdn", this.cdn ?: "")
        json.put("verticalName", this.verticalName ?: "")
        json.put("durationType", this.durationType ?: "")
        json.put("viewerId", this.viewerId ?: "")
        json.put("viewerAge", this.viewerAge ?: 0)
        json.put("viewerGender", this.viewerGender ?: "")
        json.put("viewerAgreement", this.viewerAgreement ?: "")
        json.put("accessType", this.accessType ?: "")
        return json
    }

/**
 * Unlike the JSON form, these keys carry "Conviva." or "c3.cm." prefixes, season and episode
 * number keep their raw values, and a missing duration becomes 0.0.
 */
val Conviva.toMap: Map<String, Any>
    get() {
        return mapOf(
            "Conviva.viewerId" to (viewerId ?: ""),
            "Conviva.assetName" to (assetName ?: ""),
            "Conviva.duration" to (streamDuration ?: 0.0),
            "c3.cm.id" to (contentId ?: ""),
            "c3.cm.contentType" to (contentType ?: ""),
            "c3.cm.channel" to (channel ?: ""),
            "c3.cm.categoryType" to (category ?: ""),
            "c3.cm.seriesName" to (show ?: ""),
            "c3.cm.seasonNumber" to (season ?:""),
            "c3.cm.showTitle" to (episodeName ?:""),
            "c3.cm.episodeNumber" to (episodeNumber ?:""),
            "c3.cm.genre" to (genre ?:""),
            "c3.cm.genreList" to (subGenre ?:"")
        )
    }

@Preview
@Composable
fun preview() {
    // Renders the overlay with a default PlayerDebugState for the IDE preview only.
    DebugOverlay(debugState = PlayerDebugState())
}

/**
 * If name or type is null, JSONObject.put removes that key instead of storing it.
 */
fun DataObject.toJSONObject(): JSONObject {
    val json = JSONObject()
    json.put("name", this.name)
    json.put("type", this.type)
    return json
}

/**
 * Arguments are positional, and each missing taxonomy entry or field becomes "". Keywords are
 * joined with ", ", and the season label reads, for example, "Docs S2" for seasonNumber 2, or ""
 * when there is no season.
 */
fun VideoItem.toVideoAnalyticsAttribute() : Video.Attribute {
    return Video.Attribute(
        awardsNominations ?: "",
        this.taxonomy?.get("channel") ?: "",
        contentRating ?: "",
        this.taxonomy?.get("collection") ?: "",
        "video:$type",
        country ?: "",
        episodeNumber?.toString() ?: "",
        this.taxonomy?.get("genre") ?: "",
        this.taxonomy?.get("subGenre") ?: "",
        keywords.joinToString(),
        inLanguage.joinToString { it.name },
        seasonNumber?.toString() ?: "",
        if (seasonNumber != null) "$programName S$seasonNumber" else "",
        this.taxonomy?.get("subject") ?: "",
        this.taxonomy?.get("theme") ?: "",
        this.taxonomy?.get("tone") ?: "",
    )
}

fun VideoItem.toVideoAnalyticsInfo(
    playerName: String,
    selectedSubtitle: String,
) : Video.Info {
    // Fields are passed by position, and a null programName becomes "" while the other values pass
    // through unchanged.
    return Video.Info(
        name,
        programName ?: "",
        baseId,
        pilatId,
        playerName,
        selectedSubtitle,
        duration,
        1
    )
}
