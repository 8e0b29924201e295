/*
 * Models one TV episode in a catalogue collection, decoded from JSON through kotlinx.serialization
 * and passed between Android components as a Parcelable. Fields that need custom handling name
 * their own serializers, and the duration also names the parceler used when it is written to a
 * Parcel.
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
import kotlinx.parcelize.WriteWith
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name TV_EPISODE is the value that selects this class when items are decoded
 * polymorphically. Properties with a default may be missing from the input and take that default,
 * while any property without one must be present or decoding fails.
 */
@Parcelize
@Serializable
@SerialName("TV_EPISODE")
data class CollectionTvEpisode(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    val subtitle: String = "",
    override val languages: List<String>,
    override val tagLine: String = "",
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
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
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: @WriteWith<DurationParceler>() Duration = Duration.ZERO,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val description: String = "",
    override val availability: Availability,
    override val liveStream: Boolean = false,
    override val hasAudioDescription: Boolean = false,
) : BaseItem(), MpxIDItem, Playable, Episode
