/*
 * Describes a sports episode inside a catalogue collection as an immutable value that can be
 * decoded from JSON and passed between Android components as a Parcelable. Fields with their own
 * wire formats are handled by the serializers named in their annotations, and every Duration field
 * is written to a Parcel through DurationParceler.
 */
package com.raltalin.ondemand.model.fda.catalogue

import androidx.annotation.Size
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DurationParceler
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Collection sports episode item.
 */
@Serializable
@SerialName("SPORTS_EPISODE")
@Parcelize
@TypeParceler<Duration, DurationParceler>()
/**
 * The serial name SPORTS_EPISODE identifies this subtype when collection items are decoded
 * polymorphically. Keys missing from the JSON take the defaults given here, such as an empty tag
 * line and description, zero duration and ClassificationID.NULL. Keys without a default must be
 * present, or decoding fails.
 */
data class CollectionSportsEpisode(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    override val tagLine: String = "",
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val description: String = "",
    @Serializable(with = UUIDSerializer::class)
    override val seriesID: UUID,
    override val seriesTitle: String,
    override val seriesSlug: String,
    @Size(min = 0)
    override val seasonNumber: Int,
    @Size(min = 0)
    override val episodeNumber: Int,
    @Size(min = 1900)
    override val releaseYear: Int = 0,
    override val mpxMediaID: Long,
    override val genres: List<String>,
    override val languages: List<String>,
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: Duration = Duration.ZERO,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val availability: Availability,
    override val liveStream: Boolean = false,
    override val hasAudioDescription: Boolean = false,
) : BaseItem(), MpxIDItem, Playable, Episode
