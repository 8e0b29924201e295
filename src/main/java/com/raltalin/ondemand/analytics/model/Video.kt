/*
 * Holds the analytics payload for one video playback as an AnalyticsData: descriptive info,
 * selected quality, cast-device state and content attributes, with attribute, videoSubtitle and
 * contentType left mutable.
 */
package com.raltalin.ondemand.analytics.model

data class Video(
    val info: Info,
    val quality: Quality,
    val castDeviceSelected: Boolean,
    val castDeviceName: String?,
    var attribute: Attribute
) : AnalyticsData() {
    /**
     * Each constant carries a lowercase text label in value; VERY_HIGH's label has a space, so it
     * differs from the constant name.
     */
    enum class Quality(val value: String) {
        AUTO("auto"),
        LOW("low"),
        MEDIUM("medium"),
        HIGH("high"),
        VERY_HIGH("very high")
    }

    data class Info (
        val title: String,
        val programName: String,
        val ID: String,
        val pilatID: String,
        val videoPlayerName: String,
        var videoSubtitle: String,
        val duration: Int,
        val chapterCount: Int
    )

    /**
     * Every field is a String, including numeric-looking ones such as episodeNumber and
     * seasonNumber.
     */
    data class Attribute (
        val awardsNominations: String,
        val channel: String,
        val classification: String,
        val collections: String,
        var contentType: String,
        val countryOfOrigin: String,
        val episodeNumber: String,
        val genre: String,
        val subGenre: String,
        val keywords: String,
        val language: String,
        val seasonNumber: String,
        val seriesNameBySeason: String,
        val subject: String,
        val theme: String,
        val tone: String
    )
}
