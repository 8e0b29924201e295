/*
 * Defines a catalogue clip that can be decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcelable. Custom serializers decode the UUID id, the image
 * list and the duration. A separate parceler writes the duration into the parcel.
 */
package com.raltalin.ondemand.model.fda.catalogue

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
 * The "CLIP" serial name is the discriminator value kotlinx.serialization matches when decoding
 * this class polymorphically. Fields with defaults may be missing from the JSON, and the rest must
 * be present or decoding fails.
 */
@Serializable
@SerialName("CLIP")
@Parcelize
data class CollectionClip(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,

    override val title: String,
    override val languages: List<String>,
    override val tagLine: String = "",

    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,

    override val genres: List<String>,
    override val mpxMediaID: Long,
    override val releaseYear: Int = 0,
    override val description: String = "",

    @Serializable(with = ISODurationDeserializer::class)
    override val duration: @WriteWith<DurationParceler> Duration,

    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val liveStream: Boolean = false,
    override val hasAudioDescription: Boolean = false,
) : BaseItem(), MpxIDItem, Playable
