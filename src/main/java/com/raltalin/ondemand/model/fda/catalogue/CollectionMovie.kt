/*
 * Describes a movie entry in a catalogue collection. kotlinx.serialization reads it from JSON when
 * the class discriminator is "MOVIE", and Parcelize lets it be passed between Android components.
 * Custom serializers turn the id into a UUID, the images into ImageItem values and an ISO duration
 * into a Kotlin Duration, which Parcelize writes through DurationParceler.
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
import java.util.Date
import java.util.UUID
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON fall back to their defaults: empty subtitle, tag line and
 * description, release year 0, no live stream or audio description, and availability from the
 * epoch to Date(Long.MAX_VALUE).
 */
@Parcelize
@Serializable
@SerialName("MOVIE")
data class CollectionMovie(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    val subtitle: String = "",
    override val languages: List<String>,
    override val tagLine: String = "",
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val classificationID: ClassificationID,
    override val mpxMediaID: Long,
    @Size(min = 1900)
    override val releaseYear: Int = 0,
    override val genres: List<String>,
    override val description: String = "",
    @Serializable(with = ISODurationDeserializer::class)
    @TypeParceler<Duration, DurationParceler>()
    override val duration: Duration,
    override val liveStream: Boolean = false,
    val availability: Availability = Availability(Date(0), Date(Long.MAX_VALUE)),
    override val hasAudioDescription: Boolean = false
) : BaseItem(), MpxIDItem, Playable, DetailsAvailable {
}
