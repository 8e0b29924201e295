/*
 * Models a TV episode as a program-guide entry that serializes under the "TV_EPISODE" type name
 * and can be parcelled.
 */
package com.raltalin.ondemand.model.fda.epg

import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Season, episode and series title default to null, so input that lacks them still decodes, and
 * the id goes through a custom UUID serializer.
 */
@Serializable
@SerialName("TV_EPISODE")
@Parcelize
data class EPGTVEpisode(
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
