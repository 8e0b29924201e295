/*
 * Holds a serializable video record with nested media properties, which flatten into a string map
 * merged with caller-supplied entries.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class Weltazo(
    val publisherId: String,
    val videoId: String,
    val videoUrl: String,
    val mimetype: String,
    val duration: Int,
    val channel: String,
    val mediaProperties: MediaProperties
)
{
    @Serializable
    data class MediaProperties(
        val isLive: Int,
        val seriesId: String,
        val episodeId: String,
        val seriesName: String,
        val episodeName: String,
        val classification: String
    )
    {
        /**
         * isLive is an Int and becomes its decimal string, so 1 gives "1".
         */
        fun asHashMapAppending(extraProperties: HashMap<String, String>): HashMap<String, String>
        {
            // Map plus returns a new map, leaving both inputs unchanged, and an extra entry
            // reusing one of these six keys overrides it.
            return (hashMapOf(
                "isLive" to isLive.toString(),
                "seriesId" to seriesId,
                "episodeId" to episodeId,
                "seriesName" to seriesName,
                "episodeName" to episodeName,
                "classification" to classification
            ) + extraProperties) as HashMap<String, String>
        }
    }
}
