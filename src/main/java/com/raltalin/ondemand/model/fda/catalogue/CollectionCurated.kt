/*
 * Models a curated collection entry as a BaseItem subtype that can be decoded with
 * kotlinx.serialization and passed between Android components as a Parcelable. The id and images
 * fields use custom serializers, and every field except id, title, images and slug has a default,
 * so input missing those keys still decodes.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * When BaseItem is decoded polymorphically, this name is the type discriminator value that selects
 * this class.
 */
@SerialName("CURATED_COLLECTION")
@Parcelize
@Serializable
data class CollectionCurated(
  override val id: @Serializable(UUIDSerializer::class) UUID,
  override val title: String,
  override val images: @Serializable(ImageItemDeserializer::class) List<ImageItem>,
  override val slug: String,
  override val tagLine: String = "",
  override val releaseYear: Int = 0,
  override val classificationID: ClassificationID = ClassificationID.NULL,
  override val description: String = "",
  override val genres: List<String> = emptyList(),
  override val languages: List<String> = emptyList(),
  override val hasAudioDescription: Boolean = false,
  val collectionID: String? = null,
) : BaseItem()
