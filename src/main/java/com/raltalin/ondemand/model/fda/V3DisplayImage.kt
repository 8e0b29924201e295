/*
 * Image item holding a raw URL string and a category. imageURL builds a resizer URL from that
 * string and adds a Width option only when a width is given.
 */
package com.raltalin.ondemand.model.fda

import android.net.Uri

import com.raltalin.ondemand.images.ImageOption
import com.raltalin.ondemand.images.ImageURL

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class V3DisplayImage(
	val imageURL: String,
	override val category: String
) : ImageItem() {

	override fun imageURL(width: Int?): Uri = width?.let {
		ImageURL.resizerURL(imageURL, ImageOption.Width(width))
	}?: ImageURL.resizerURL(imageURL)

}
