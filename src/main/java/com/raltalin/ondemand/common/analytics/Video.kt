/*
 * Holds one video's analytics payload as a data class extending AnalyticsData, grouping title and
 * timing details, a chosen quality, cast state and content attributes into nested types.
 */
package com.raltalin.ondemand.common.analytics

/**
 * Only attribute can be reassigned after construction, and castDeviceName is the one nullable
 * field.
 */
data class Video(

    val info: Info,

    val quality: Quality,

    val castDeviceSelected: Boolean,

    val castDeviceName: String?,

    var attribute: Attribute

) : AnalyticsData() {

    data class Info(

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
     * VERY_HIGH's value contains a space, so the value differs from the constant's name.
     */
    enum class Quality(
        val value: String
    ) {
        AUTO("auto"),
        LOW("low"),
        MEDIUM("medium"),
        HIGH("high"),
        VERY_HIGH("very high")
    }

    /**
     * All fields are strings, and only contentType can change after creation.
     */
    data class Attribute(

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

    companion object
}
