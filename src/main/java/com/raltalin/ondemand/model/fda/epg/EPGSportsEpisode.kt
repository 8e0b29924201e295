/*
 * Holds one sports episode from the program guide as an immutable record that can be decoded from
 * serialized data and passed between Android components as a Parcelable.
 */
package com.raltalin.ondemand.model.fda.epg

import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer

import java.util.UUID

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic decoding as EPGBaseProgram, input selects this class by this discriminator
 * name. The id goes through UUIDSerializer, and because season, episode and series title default
 * to null, input without those keys still decodes.
 */
@SerialName("SPORTS_EPISODE")
@Serializable
@Parcelize
data class EPGSportsEpisode(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val title: String,
    val description: String,
    val classificationID: String,
    val genres: List<String>,
    val images: List<DisplayImage>,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val seriesTitle: String? = null
) : EPGBaseProgram()
