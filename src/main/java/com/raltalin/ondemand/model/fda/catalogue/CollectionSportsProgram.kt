/*
 * Holds one sports program from the catalogue and lets it be decoded from JSON with
 * kotlinx.serialization and passed between Android components as a Parcelable. In polymorphic
 * decoding, this class is chosen when the type discriminator is "SPORTS_PROGRAM". Custom
 * serializers turn the id into a UUID, read the images into a list of ImageItem, and parse an ISO
 * duration string into a Kotlin Duration. When parcelling, the Duration goes through
 * DurationParceler.
 */
package com.raltalin.ondemand.model.fda.catalogue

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
 * Properties with defaults may be missing from the JSON, for example tagLine becomes "" and
 * duration becomes zero. id, title, languages, images, slug, mpxMediaID and genres have no
 * default, so decoding fails if any of them is absent. availability is the only property that is
 * not an override.
 */
@Parcelize
@Serializable
@SerialName("SPORTS_PROGRAM")
data class CollectionSportsProgram(@Serializable(with = UUIDSerializer::class)
                                   override val id: UUID,
                                   override val title: String,
                                   override val languages: List<String>,

                                   override val tagLine: String = "",

                                   @Serializable(with = ImageItemDeserializer::class)
                                   override val images: List<ImageItem>,

                                   override val slug: String,

                                   override val description: String = "",
                                   @Serializable(with = ISODurationDeserializer::class)
                                   @TypeParceler<Duration, DurationParceler>()
                                   override val duration: Duration = Duration.ZERO,
                                   override val classificationID: ClassificationID = ClassificationID.NULL,
                                   override val mpxMediaID: Long,
                                   override val releaseYear: Int = 0,
                                   override val genres: List<String>,

                                   override val liveStream: Boolean = false,

                                   val availability: Availability? = null,

                                   override val hasAudioDescription: Boolean = false) : BaseItem(), MpxIDItem, Playable, Program, LiveStream, DetailsAvailable
