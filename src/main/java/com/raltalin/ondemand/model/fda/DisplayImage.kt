package com.raltalin.ondemand.model.fda

import android.net.Uri
import com.raltalin.ondemand.images.ImageOption
import com.raltalin.ondemand.images.ImageURL
import java.util.UUID
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only id and category are parcelled; itemImageCategory is computed again from category when a
 * copy is created.
 */
@Serializable
@Parcelize
data class DisplayImage(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    override val category: String
) : ImageItem() {
    // Derived from category; left out of equality and the parcel
    @IgnoredOnParcel
    val itemImageCategory: ItemImageCategory? = ItemImageCategory.from(category)

    override fun imageURL(width: Int?): Uri {
        // With no width, an empty option array is passed, so no size option is sent.
        return if (width != null)
            ImageURL.url(
                id,
                arrayOf(ImageOption.Width(width))
            )
        else
            ImageURL.url(
                id,
                arrayOf()
            )
    }
}
