/*
 * Sports-series catalogue entry that is both Android-parcelable and JSON-serializable. Under
 * polymorphic decoding, the "SPORTS_SERIES" discriminator selects this class. The id and images
 * are decoded with custom serializers, and fields with defaults may be absent from the input.
 */
package com.raltalin.ondemand.model.fda.catalogue

import androidx.annotation.Size
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("SPORTS_SERIES")
data class CollectionSportsSeries(
    @Serializable(UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    override val languages: List<String>,
    override val tagLine: String = "",
    @Serializable(ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    @Size(min = 0)
    override val seasonCount: Int,
    override val genres: List<String>,
    override val slug: String,
    override val releaseYear: Int = 0,
    override val description: String = "",
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val redbackSeriesID: Int? = null,
    override val featuredVideo: FeaturedVideo? = null,
    override val hasAudioDescription: Boolean = false,
) : BaseItem(), Series, RedbackID, FeaturesVideo, DetailsAvailable
