/*
 * RecommendedItem holds the display-ready fields of one recommended title, picks a thumbnail URL
 * by name and derives an id from its slug or uri. It can be passed through an Android Parcel. The
 * nested Creator reads the fields back in exactly the order writeToParcel writes them, so the two
 * must be changed together. Thumbnails travel as a count followed by each entry in Thumbnail's own
 * parcel format.
 */
package com.raltalin.ondemand.common.recommendedcard

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class RecommendedItem(
    val name: String,
    val description: String,
    val thumbnailUrl: String, //standard thumbnail
    val thumbnails: List<Thumbnail>,
    val displayGenre: String,
    val displayDuration: String,
    val displayContentRating: String,
    val releaseYear: String,
    val inLanguage: String,
    val hasCC: Boolean,
    val uri: Uri,
    val type: String,
    val slug: String?
) : Parcelable {
    /**
     * The key is compared without case, so "LANDSCAPE" matches a thumbnail named "landscape". With
     * no thumbnails it returns thumbnailUrl, and when none match it falls back to the first
     * thumbnail's contentUrl.
     */
    fun getThumbnailUrlWithKey(key :String): String? {
        if (thumbnails.isEmpty()) {
            return thumbnailUrl
        }

        var imageUrl: String?
        (thumbnails).forEach { (thumbnailName, _, thumbnailContentUrl) ->
            if (thumbnailName.equals(key, ignoreCase = true)) {
                imageUrl = thumbnailContentUrl
                return imageUrl
            }
        }

        if(thumbnails.isNotEmpty()){
            imageUrl = thumbnails[0].contentUrl
            return imageUrl
        }

        return null
    }

    val isSeries: Boolean
        get() = type == "TVSeries"



    /**
     * Series use a non-empty slug. Everything else uses the uri's last path segment, so a path
     * ending in /123 gives "123", or the whole uri string when the path has no segments.
     */
    val id: String
        get() = if (isSeries) {
            if (slug.isNullOrEmpty()) uri.lastPathSegment ?: uri.toString() else slug
        } else {
            uri.lastPathSegment ?: uri.toString()
        }


    /**
     * The field order here is a contract with createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(thumbnails.size)
        for (thumbnail in thumbnails) {
            thumbnail.writeToParcel(parcel, 0)
        }
        parcel.writeString(displayGenre)
        parcel.writeString(displayDuration)
        parcel.writeString(displayContentRating)
        parcel.writeString(releaseYear)
        parcel.writeString(inLanguage)
        // Boolean is stored as 1 or 0 and read back as a comparison with zero.
        parcel.writeInt(if (hasCC) 1 else 0)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(type)
        parcel.writeString(slug)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RecommendedItem> {
        override fun createFromParcel(parcel: Parcel): RecommendedItem {
            // The !! reads throw if a null string was parceled; only slug is read as nullable.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val thumbnailUrl = parcel.readString()!!
            // Thumbnails are written as a count followed by each thumbnail
            val thumbnailCount = parcel.readInt()
            val thumbnails = ArrayList<Thumbnail>(thumbnailCount)
            repeat(thumbnailCount) {
                thumbnails.add(Thumbnail.CREATOR.createFromParcel(parcel) as Thumbnail)
            }
            return RecommendedItem(
                name,
                description,
                thumbnailUrl,
                thumbnails,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(RecommendedItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecommendedItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedItem> = Creator()
    }
}
