/*
 * Models one video extra that is kotlinx-serializable and Android-parcelable, decoding its id and
 * image list with custom serializers; resizeImageItem chooses one image by preferred category.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ImageCategory
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
@Parcelize
data class VideoExtra(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val entityType: String,
    val category: String,
    val title: String,
    val description: String,
    val duration: String,
    @Serializable(with = ImageItemDeserializer::class)
    val images: List<ImageItem>,
    val availability: Availability,
    val mpxMediaID: Long
) : Parcelable {
    /**
     * Returns the first image whose category matches any given category, else the first image;
     * null only when images is empty.
     */
    fun resizeImageItem(categories: List<ImageCategory>): ImageItem? {
        val preferredCategoryNames = categories.map { ImageCategory.getNameByImageCategory(it) }

        // Image order, not category order, decides: categories [A, B] with images [B, A] yields
        // the B image.
        return images.find { image ->
            image.category in preferredCategoryNames
        } ?: images.firstOrNull()
    }
}
