/*
 * Parcelable metadata for one video, with nested media properties that convert to a string map
 * merged with extras from the caller.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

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
         * Only the value 1 counts as live, so the default 0 and any other number read as false.
         */
        val live: Boolean
            get() {
                return this.isLive == 1
            }

        fun asHashMapAppending(extraProperties: HashMap<String, String>): HashMap<String, String> {
            // The extras are added last, so a duplicate key such as "seriesId" takes the value
            // from the extras; an isLive of 1 becomes the string "true".
            val props = hashMapOf(
                "isLive" to live.toString(),
                "seriesId" to seriesId,
                "episodeId" to episodeId,
                "seriesName" to seriesName,
                "episodeName" to episodeName,
                "classification" to classification
            ) + extraProperties
            // The + operator returns a Map type, so this cast gives back the declared HashMap
            // return type.
            @Suppress("UNCHECKED_CAST")
            return props as HashMap<String, String>
        }
    }
}
