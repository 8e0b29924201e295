/*
 * Holds one playable video, decoded from JSON with kotlinx.serialization and passed between
 * Android components as a Parcelable. The id, duration and image list each go through a custom
 * serializer. The duration also has its own parceler through WriteWith, so a change to its type
 * must update both paths.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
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
import kotlinx.serialization.Serializable

/**
 * classificationID and liveStream have defaults, so JSON that leaves them out still decodes, as
 * UNKNOWN and false.
 */
@Serializable
@Parcelize
data class FeaturedVideo(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val entityType: String,
    override val title: String,
    val description: String,
    @Serializable(with = ISODurationDeserializer::class) override val duration: @WriteWith<DurationParceler>() Duration,
    @Serializable(with = ImageItemDeserializer::class) val images: List<ImageItem>,
    override val mpxMediaID: Long,
    override val classificationID: ClassificationID = ClassificationID.UNKNOWN,
    override val liveStream: Boolean = false,
) : MpxIDItem, Playable, Parcelable
