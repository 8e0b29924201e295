/*
 * Holds one TV program entry of a catalogue collection, decoded from JSON with
 * kotlinx.serialization and passed between Android components as a Parcelable. In polymorphic
 * decoding, the "TV_PROGRAM" type value selects this class, and custom serializers read the UUID,
 * image list and ISO duration fields.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DurationParceler
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID
import kotlin.time.Duration

/**
 * The type parceler lets Parcelize write and read the Duration property through DurationParceler.
 */
@Parcelize
@Serializable
@SerialName("TV_PROGRAM")
@TypeParceler<Duration, DurationParceler>()
/**
 * Properties with defaults may be missing from the JSON. The properties without defaults (id,
 * title, languages, images, slug, mpxMediaID, genres) must be present or decoding fails. Only
 * availability is not an override.
 */
data class CollectionTvProgram(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    override val languages: List<String>,
    override val tagLine: String = "",
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val description: String = "",
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: Duration = Duration.ZERO,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val mpxMediaID: Long,
    override val releaseYear: Int = 0,
    override val genres: List<String>,
    override val liveStream: Boolean = false,
    val availability: Availability? = null,
    override val hasAudioDescription: Boolean = false
) : BaseItem(), MpxIDItem, Playable, Program, DetailsAvailable
