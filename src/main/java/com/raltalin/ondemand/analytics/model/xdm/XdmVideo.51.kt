package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * In VideoChapter, completes, federated, impressions and timePlayed have no defaults, so decoding
 * fails with a missing-field error when any is absent; the nullable fields may be omitted.
 */
@Serializable
class XdmVideo {
    // Nested classes
    @Serializable
    data class VideoChapter(
        var chapterAssetReference: ChapterAssetReference? = null,
        var chapterAssetViewDetails: ChapterAssetViewDetails? = null,
        var completes: Completes1,
        var downloadedPlayback: Boolean? = null,
        var federated: Federated1,
        var impressions: Impressions1,
        var timePlayed: TimePlayed1
    )

    /**
     * A plain class with Array fields, so equality is by reference; every field defaults to null
     * and may be omitted.
     */
    @Serializable
    class VideoDetails(
        var title: String? = null,
        var category: String? = null,
        var collection: Array<String>? = null,
        var contentType: String? = null,
        var episodeNumber: String? = null,
        var genre: Array<String>? = null,
        var language: Array<String>? = null,
        var seasonNumber: String? = null,
        var subgenre: Array<String>? = null,
        var theme: Array<String>? = null,
        var tone: Array<String>? = null,
        var programName: String? = null,
        var channel: Array<String>? = null,
        var classification: String? = null,
        var country: Array<String>? = null
    )

}
