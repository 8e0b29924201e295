/*
 * Converts a FeedItem into two analytics payloads: a Video event with playback info, quality,
 * casting state and catalogue attributes, and a CustomData map for favourites. Missing optional
 * fields become empty strings rather than nulls, and list fields are flattened into
 * comma-separated names. Neither function keeps state; each reads only the receiving item and its
 * arguments.
 */
package com.raltalin.ondemand.api.models.feed

import android.net.Uri
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.common.analytics.AnalyticsData
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.CustomData
import com.raltalin.ondemand.common.analytics.Video

fun FeedItem.toVideoAnalyticsData(casting: Boolean, selectedSubtitle: String,
                                  quality: Video.Quality = Video.Quality.AUTO) : Video {
    // Series items report the series name as the programme name; standalone items fall back to
    // displayTitle.
    val programName = partOfSeries?.name ?: displayTitle
    val pilatId = pilat?.id ?: ""
    val pilatIdUri = Uri.parse(pilatId)
    // A path-like Pilat id contributes only its last segment; otherwise the whole id is used
    val videoPath = pilatIdUri?.let {
        if(it.path?.contains("/") == true) {
            it.lastPathSegment ?: ""
        } else {
            it.toString()
        }
    } ?: pilatIdUri.toString()
    val videoInfo = Video.Info(
            name, programName, baseId, videoPath,
            AnalyticsManager.playerName, selectedSubtitle, duration.toInt(), 1
    )
    // Null when the item has no season; programName "Foo" with season 2 gives "Foo S2".
    val season = partOfSeason?.let { "${programName} S${it.seasonNumber}" }
    // Each list field is joined with joinToString's default ", " separator, so genres named A and
    // B give "A, B"; a null name becomes an empty entry.
    val attr = Video.Attribute(
            award ?: "",
            channels?.joinToString {
                it.name ?: ""
            } ?: "",
            contentRating ?: "",
            collections?.joinToString {
                it.name ?: ""
            } ?: "",
            "video:${useType.orEmpty()}",
            country?.name ?: "",
            if (episodeNumber > 0) episodeNumber.toString() else "",
            genres?.joinToString {
                it.name  ?: ""
            } ?: "",
            subGenres?.joinToString {
                it.name ?: ""
            } ?: "",
            keywords?.joinToString() ?: "",
            inLanguage?.joinToString {
                it.name ?: ""
            } ?: "",
            partOfSeason?.seasonNumber?.toString() ?: "",
            season ?: "",
            subject?.joinToString {
                it.name ?: ""
            } ?: "",
            themes?.joinToString {
                it.name ?: ""
            } ?: "",
            tones?.joinToString {
                it.name ?: ""
            } ?: ""
    )
    // The cast target is "chromecast" only while casting, otherwise null.
    return Video(videoInfo, quality, casting,
            if (casting) "chromecast" else null, attr)
}

fun FeedItem.toFavouritesAnalyticsData() : AnalyticsData {
    val params = HashMap<String, String>()
    // Series are keyed by programme id and other items by video id, both taken from baseId.
    params[if (isTVSeries) "video.programID" else "video.videoID"] = baseId
    params["video.videoGenre"] = genre
    params["favouriteType"] = type
    params["favouriteTitle"] = name

    return CustomData(params)
}
