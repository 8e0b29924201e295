/*
 * Lets a Thumbnail travel in an Android Parcel by writing and reading its three strings in a fixed
 * order. An IdentityCollection tracks instances already handled, so a repeated reference is
 * written as just its id and read back as the same object. writeToParcel and CREATOR each start a
 * fresh collection, while the static write and read accept one from the caller.
 */
package com.raltalin.ondemand.api.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by the name "<class>$$Parcelable"
open class `Thumbnail$$Parcelable` : ParcelWrapper<Thumbnail>, Parcelable {

    private var thumbnail: Thumbnail

    override fun getParcel(): Thumbnail {
        return this.thumbnail
    }

    constructor(thumbnail: Thumbnail) {
        this.thumbnail = thumbnail
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(thumbnail, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Thumbnail$$Parcelable`> = object : Parcelable.Creator<`Thumbnail$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Thumbnail$$Parcelable` {
                return `Thumbnail$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Thumbnail$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(thumbnail: Thumbnail, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // For example, writing one instance twice with the same collection emits the id and
            // three strings, then only the id.
            var id = identity.getKey(thumbnail)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                id = identity.put(thumbnail)
                parcel.writeInt(id)
                // Must match read, which assigns contentUrl, name and encodingFormat in this same
                // order.
                parcel.writeString(thumbnail.contentUrl)
                parcel.writeString(thumbnail.name)
                parcel.writeString(thumbnail.encodingFormat)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): Thumbnail {
            val id = source.readInt()
            // A reserved id belongs to an object still being built, so meeting it again means a
            // cycle.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as Thumbnail
                }
            } else {
                val reservation = identity.reserve()
                val thumbnail = Thumbnail()
                identity.put(reservation, thumbnail)
                thumbnail.contentUrl = source.readString()
                thumbnail.name = source.readString()
                thumbnail.encodingFormat = source.readString()
                // Storing under the written id lets later references to that id return this same
                // instance.
                identity.put(id, thumbnail)
                return thumbnail
            }
        }
    }
}
