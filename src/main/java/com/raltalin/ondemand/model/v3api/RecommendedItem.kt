/*
 * Holds one recommended catalogue entry decoded from JSON and passed between Android components as
 * a Parcelable. Its helpers derive an id from the uri, flag series by type and choose a thumbnail
 * URL for a key, while asBaseItem always throws.
 */
package com.raltalin.ondemand.model.v3api

import android.net.Uri
import android.os.Parcelable
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RecommendedItem(
    @SerialName("name")
    val name: String,
    @SerialName("description")
    val description: String?,
    @SerialName("thumbnailUrl")
    val thumbnailUrl: String,
    @SerialName("thumbnails")
    val thumbnails: List<Thumbnail>,
    @SerialName("displayGenre")
    val displayGenre: String,
    @SerialName("displayDuration")
    val displayDuration: String,
    @SerialName("displayContentRating")
    val displayContentRating: String,
    @SerialName("releaseYear")
    val releaseYear: String,
    @SerialName("inLanguage")
    val inLanguage: List<InLanguage>,
    @SerialName("hasCC")
    val hasCC: Boolean,
    @SerialName("uri")
    val uri: String,
    @SerialName("type")
    val type: String,  // used to tell if it's a TV series
    @SerialName("slug")
    val slug: String?,
    @SerialName("duration")
    @Serializable(with = ISODurationDeserializer::class)
    val duration: Duration?,
) : Parcelable {
    fun asBaseItem(): BaseItem? {
        throw IllegalStateException("must not use V3 items as FDA ones. Fetch from FDA instead")
    }

    val id: String
        get() {
            // The id is the uri's last path segment, so "a/b/xyz" gives "xyz"; if there is none,
            // the whole uri is used.
            return Uri.parse(uri).lastPathSegment ?: uri
        }

    val isSeries: Boolean
        get() {
            // The match is exact and case-sensitive, so any other value is not a series.
            return type == "TVSeries"
        }

    fun getThumbnailUrlWithKey(key: String): String? {
        if (thumbnails.isEmpty()) return thumbnailUrl

        // Takes each thumbnail's first component as its key and its third as its URL; null keys
        // never match.
        for ((thumbnailKey, _, contentUrl) in thumbnails) {
            if (thumbnailKey?.contains(key) == true) {
                return contentUrl
            }
        }

        // With no key match, the first thumbnail's URL is returned instead of thumbnailUrl.
        return if (thumbnails.isNotEmpty()) thumbnails[0].contentUrl else null
    }
}
