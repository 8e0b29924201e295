/*
 * Models a dynamic-collection catalogue entry as an immutable data class that
 * kotlinx.serialization can read from JSON and Android can pass as a Parcelable, filling the
 * fields BaseItem declares.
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
 * This serial name marks the subtype in polymorphic encoding; only id, title, images and slug are
 * required, and collectionID stays null when absent.
 */
@SerialName("DYNAMIC_COLLECTION")
@Parcelize
@Serializable
data class CollectionDynamic(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val releaseYear: Int = 0,
    override val tagLine: String = "",
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val hasAudioDescription: Boolean = false,
    val collectionID: String? = null
) : BaseItem()
