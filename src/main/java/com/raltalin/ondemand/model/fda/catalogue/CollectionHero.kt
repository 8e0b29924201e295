/*
 * Describes one catalogue item, the hero collection, which can be decoded from serialized data and
 * passed between Android components as a Parcelable. Its serial name, HERO_COLLECTION, is the type
 * key that kotlinx.serialization uses when decoding polymorphically. The id and the images go
 * through custom serializers.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, title, images, slug or releaseYear is missing. The other fields take their
 * defaults, so a missing genres field becomes an empty list.
 */
@Serializable
@SerialName("HERO_COLLECTION")
@Parcelize
data class CollectionHero(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val releaseYear: Int,
    //may not always be set, hence defaults
    override val tagLine: String = "",
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val hasAudioDescription: Boolean = false
) : BaseItem()
