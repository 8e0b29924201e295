/*
 * Holds a video's metadata and carries it through an Android Parcel. writeToParcel flattens the
 * fields in a fixed order. It writes a 1/0 presence flag before the nullable taxonomy map and
 * before the nullable episode and season numbers, and a size before every list. The private
 * constructor, reached through CREATOR, reads them back in that same order, so the two must be
 * changed together. getBaseId and getPilatId derive short identifiers from the last path segment
 * of id and pilat.
 */
package com.raltalin.ondemand.common.videostream.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val id: String,
    val duration: Int = 0,
    val name: String = "",
    val pilat: String = "",
    val programName: String? = null,
    val title: String? = null,
    val caption: String = "",
    val thumbnailUrl: String? = null,
    val taxonomy: Map<String, List<DataObject>>? = null,
    val inLanguage: List<DataObject> = emptyList(),
    val keywords: List<String> = emptyList(),
    val contentRating: String? = null,
    val awardsNominations: String? = null,
    val episodeNumber: Int? = null,
    val useType: String? = null,
    val seasonNumber: Int? = null,
    val country: String? = null
) : Parcelable {

    // Reads the fields in the same order writeToParcel writes them
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        duration = parcel.readInt(),
        name = parcel.readString()!!,
        pilat = parcel.readString()!!,
        programName = parcel.readString(),
        title = parcel.readString(),
        caption = parcel.readString()!!,
        thumbnailUrl = parcel.readString(),
        taxonomy = if (parcel.readInt() != 0) {
            // The map is rebuilt only when the presence flag is non-zero; it then reads the entry
            // count, and for each entry a key, a list size and that many DataObject records,
            // mirroring the taxonomy block of writeToParcel.
            val map = mutableMapOf<String, List<DataObject>>()
            val mapSize = parcel.readInt()
            repeat(mapSize) {
                val key = parcel.readString()!!
                val list = mutableListOf<DataObject>()
                val listSize = parcel.readInt()
                repeat(listSize) {
                    list.add(DataObject.CREATOR.createFromParcel(parcel) as DataObject)
                }
                map[key] = list
            }
            map
        } else null,
        inLanguage = mutableListOf<DataObject>().apply {
            // inLanguage has no presence flag, only a size, so an empty list is written as size 0
            // and read back as an empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(DataObject.CREATOR.createFromParcel(parcel) as DataObject)
            }
        },
        keywords = parcel.createStringArrayList()!!,
        contentRating = parcel.readString(),
        awardsNominations = parcel.readString(),
        episodeNumber = if (parcel.readInt() != 0) parcel.readInt() else null,
        useType = parcel.readString(),
        seasonNumber = if (parcel.readInt() != 0) parcel.readInt() else null,
        country = parcel.readString()
    )

    fun getBaseId(): String {
        return try {
            val uri = Uri.parse(id)
            uri.lastPathSegment ?: id
        } catch (e: NullPointerException) {
            "unknown-id"
        }
    }

    /**
     * Shortens pilat only when its parsed path contains a slash: "shows/ep/42" gives "42", while
     * "42" has no slash and comes back unchanged.
     */
    fun getPilatId(): String {
        return if (Uri.parse(pilat)?.path?.contains("/") == true) {
            Uri.parse(pilat).lastPathSegment ?: pilat
        } else {
            pilat
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(duration)
        parcel.writeString(name)
        parcel.writeString(pilat)
        parcel.writeString(programName)
        parcel.writeString(title)
        parcel.writeString(caption)
        parcel.writeString(thumbnailUrl)
        // The leading 1 or 0 tells the reader whether a map follows, so a null taxonomy and an
        // empty one stay distinct after the round trip.
        if (taxonomy != null) {
            parcel.writeInt(1)
            parcel.writeInt(taxonomy.size)
            taxonomy.forEach { (key, list) ->
                parcel.writeString(key)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(inLanguage.size)
        inLanguage.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeStringList(keywords)
        parcel.writeString(contentRating)
        parcel.writeString(awardsNominations)
        // A nullable Int is written as a flag plus a value: 7 becomes 1 then 7, and null becomes a
        // single 0, which the constructor reads back as null.
        if (episodeNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(episodeNumber)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(useType)
        if (seasonNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(seasonNumber)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(country)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, which this
     * named companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem = VideoItem(parcel)
        override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
    }
}
