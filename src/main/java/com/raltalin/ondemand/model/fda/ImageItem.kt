/*
 * Base for polymorphic, parcelable images, each giving a category string and a URL, optionally
 * sized to a width.
 */
package com.raltalin.ondemand.model.fda

import android.net.Uri
import android.os.Parcelable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ImageItem : Parcelable {
    abstract val category: String

    abstract fun imageURL(width: Int? = null): Uri
}
