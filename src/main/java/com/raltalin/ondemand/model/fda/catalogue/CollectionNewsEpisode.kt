/*
 * Describes one news episode in a catalogue collection as a data class that can be both decoded
 * from JSON and passed as an Android Parcelable. Polymorphic decoding picks this class by the
 * "NEWS_EPISODE" name. Custom serializers read the UUIDs, the image list and the ISO duration
 * text, and DurationParceler writes the Duration into a Parcel.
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

@Serializable
@SerialName("NEWS_EPISODE")
@Parcelize
data class CollectionNewsEpisode(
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
    override val languages: List<String>,
    override val seriesSlug: String,
    @Size(min = 0)
    override val seasonNumber: Int,
    @Size(min = 0)
    override val episodeNumber: Int,
    @Size(min = 1900)
    override val releaseYear: Int = 0,
    override val mpxMediaID: Long,
    override val genres: List<String>,
    @Serializable(with = ISODurationDeserializer::class)
    @TypeParceler<Duration, DurationParceler>()
    override val duration: Duration = Duration.ZERO,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val availability: Availability,
    override val liveStream: Boolean = false,
    override val hasAudioDescription: Boolean = false
) : BaseItem(), MpxIDItem, Playable, Episode
