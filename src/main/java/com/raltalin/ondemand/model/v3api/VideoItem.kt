/*
 * Models one video entry decoded with kotlinx.serialization, where only id is required and every
 * other field falls back to a default when missing. The genres and programName values are computed
 * once at construction from taxonomy and partOfSeries, while baseId, pilatId and isLiveStream are
 * recomputed on each read. The nested classes hold certification codes, taxonomy lists, the pilat
 * id and playback markers.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class VideoItem (
    val id: String,

    @Serializable(with = DurationSerializer::class)
    val duration: Int = 0,
    val name: String = "",
    val description: String = "",
    val pilat: Pilat = Pilat(""),
    val partOfSeries: DataObject? = null,

    val partOfSeason: PartOfSeason? = null,

    val title: String? = null,

    val caption: String = "",
    val thumbnailUrl: String? = null,
    val taxonomy: Taxonomy? = null,
    val inLanguage: List<DataObject> = emptyList(),
    var inStreamEvents: InStreamEvents = InStreamEvents(),
    val keywords: List<String> = emptyList(),
    val contentRating: String? = null,
    val awardsNominations: String? = null,
    val episodeNumber: Int? = null,
    val type: String? = null,
    val seasonNumber: Int? = null,

    @Serializable(with = CountrySerializer::class)
    val country: String? = null,
    val sbsSubCertification: SbsSubCertification? = null,
){
    // Serialized, but left out of copy/equals/toString; derived from the taxonomy unless present in the payload
    val genres: List<String> = taxonomy?.genre?.map { it.name } ?: emptyList()

    // Serialized, but left out of copy/equals/toString; derived from the series unless present in the payload
    val programName: String? = partOfSeries?.name

    // last path segment of the id
    val baseId: String get() = id.split("/").last()
    /**
     * Keeps the text after the last "/", so "a/b/123" yields "123" and an id with no slash is
     * returned whole.
     */
    val pilatId: String get() = pilat.id.split("/").lastOrNull() ?: pilat.id

    /**
     * False when taxonomy or useType is null; otherwise needs an exact, case-sensitive match.
     */
    val isLiveStream: Boolean get()  {
        return this.taxonomy?.useType == "Live Stream"
    }

    /////////////////////////////////////////////
    // Supporting Classes
    /////////////////////////////////////////////

    @Serializable
    data class SbsSubCertification(
        var codes: List<String> = emptyList(),
        var consumerAdvice: List<String> = emptyList(),
        var consumerWarnings: List<String>? = null,
    )

    /**
     * Every list stays null, not empty, when absent from the payload.
     */
    @Serializable
    data class Taxonomy(
        // e.g. "Live Stream"
        val useType: String? = null,
        val genre: List<DataObject>? = null,
        val subGenre: List<DataObject>? = null,
        val section: List<DataObject>? = null,
        val channel: List<DataObject>? = null,
        val tone: List<DataObject>? = null,
        val theme: List<DataObject>? = null,
        val collection: List<DataObject>? = null,
    ){
        /**
         * Null handling differs by key: "useType" can return null, "genre" returns an empty string
         * when there are no genres, and unknown keys return the text "not implemented".
         */
        fun get(key: String): String? {
            // looks up a property value by its name; only "useType" and "genre" are supported
            return when (key) {
                "useType" -> this.useType
                "genre" -> genre?.firstOrNull()?.name ?: ""
                else -> "not implemented"
            }
        }
    }

    @Serializable
    data class Pilat(
        val id: String
    )

    /**
     * Markers are Doubles and nulls mean absent; VideoItem holds this in a var, so it can be
     * replaced after decoding.
     */
    @Serializable
    data class InStreamEvents(
        val chapters: List<Double> = emptyList(),
        val creditsBegin: Double? = null,
        val recapBegin: Double? = null,
        val recapEnd: Double? = null,
        val openingTitlesBegin: Double? = null,
        val openingTitlesEnd: Double? = null,
    )
}
