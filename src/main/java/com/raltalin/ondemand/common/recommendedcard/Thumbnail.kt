/*
 * Holds a thumbnail's name, encoding format and content URL as a Parcelable value so it can be
 * passed between Android components. writeToParcel and the private Parcel constructor must keep
 * the same field order.
 */
package com.raltalin.ondemand.common.recommendedcard

import android.os.Parcel
import android.os.Parcelable

data class Thumbnail(
    var name: String? = null,
    var encodingFormat: String? = null,
    var contentUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(encodingFormat)
            writeString(contentUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<Thumbnail> {
        override fun createFromParcel(parcel: Parcel): Thumbnail {
            return Thumbnail(parcel)
        }

        override fun newArray(size: Int): Array<Thumbnail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them, and a null field comes back as
     * null.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        encodingFormat = parcel.readString(),
        contentUrl = parcel.readString()
    )
}
