package com.raltalin.ondemand.model.fda.epg

import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a News Episode Program, serialized with the `NEWS_EPISODE` type name.
 */
@SerialName("NEWS_EPISODE")
@Serializable
@Parcelize
data class EPGNewsEpisode(
    /**
     * Unique Identifier for the episode.
     */
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,

    /**
     * Descriptive title for the episode.
     */
    val title: String,

    /**
     * Descriptive text for the episode.
     */
    val description: String,

    /**
     * Classification identifier for the episode.
     */
    val classificationID: String,

    /**
     * Genres related to the epg content.
     */
    val genres: List<String>,

    /**
     * Collection of images related to the epg content.
     */
    val images: List<DisplayImage>,

    /**
     * Season number in the series that the episode is part of.
     */
    val seasonNumber: Int? = null,

    /**
     * Episode number in season that the episode is part of.
     */
    val episodeNumber: Int? = null,

    /**
     * Series Title for the episode.
     */
    val seriesTitle: String? = null,
) : EPGBaseProgram()
