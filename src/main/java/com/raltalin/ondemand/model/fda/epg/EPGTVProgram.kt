/*
 * Holds one TV program's id, text, rating id, genres and images, encoded by kotlinx.serialization
 * and passed between Android components as a Parcelable.
 */
package com.raltalin.ondemand.model.fda.epg

import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded polymorphically, this subtype is tagged TV_PROGRAM. The season, episode and series
 * fields default to null, so input that lacks them still decodes.
 */
@Serializable
@SerialName("TV_PROGRAM")
@Parcelize
data class EPGTVProgram(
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
