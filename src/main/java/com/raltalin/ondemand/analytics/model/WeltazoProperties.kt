/*
 * Holds one video's measurement metadata as a Parcelable, with a nested set of media properties.
 * Both levels serialize to JSONObject, and the outer object embeds the nested one under
 * mediaProperties. The nested properties can also be flattened into a string map.
 */
package com.raltalin.ondemand.analytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class WeltazoProperties(
    val publisherId: String,
    val videoId: String,
    val videoUrl: String,
    val mimeType: String,
    val duration: Double,
    val channel: String,
    val mediaProperties: WeltazoMediaProperties
) : Parcelable {
    @Parcelize
    data class WeltazoMediaProperties(
        val isLive: Int = 0,
        val seriesId: String = "",
        val episodeId: String = "",
        val seriesName: String = "",
        val episodeName: String = "",
        val classification: String = ""
    ) : Parcelable {
        /**
         * Only 1 counts as live, so a value of 2 gives false.
         */
        fun getLive() = isLive == 1

        val toJSONObject: JSONObject
            get() = JSONObject().apply {
                // Any nonzero isLive is written as true here, whereas getLive requires exactly 1.
                put("isLive", isLive != 0)
                put("seriesId", seriesId)
                put("seriesName", seriesName)
                put("episodeId", episodeId)
                put("episodeName", episodeName)
                put("classification", classification)
            }

        /**
         * Builds a map of the six properties, then adds extraProperties; on a duplicate key the
         * extra value wins because it comes second in the plus.
         */
        fun asHashMapAppending(extraProperties: HashMap<String, String>): HashMap<String, String> {
            return (hashMapOf<String, String>(
                Pair("isLive", getLive().toString()),
                Pair("seriesId", seriesId),
                Pair("episodeId", episodeId),
                Pair("seriesName", seriesName),
                Pair("episodeName", episodeName),
                Pair("classification", classification)
            ) + extraProperties) as HashMap<String, String>
        }
    }

    val toJSONObject: JSONObject
        get() = JSONObject().apply {
            put("publisherId", publisherId)
            put("videoId", videoId)
            put("videoUrl", videoUrl)
            put("mimeType", mimeType)
            put("duration", duration)
            put("channel", channel)
            put("mediaProperties", mediaProperties.toJSONObject)
        }
}
