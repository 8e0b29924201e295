/*
 * Android Parcelable wrapper around ItemProgress that writes through Parceler's
 * IdentityCollection, so an instance seen twice in one parcel is stored once and read back as the
 * same object. The write method puts an identity key first and then the fields in a fixed order
 * (seconds, completed, percent), and read must follow exactly the same order. CREATOR rebuilds the
 * wrapper by calling read with a fresh IdentityCollection.
 */
package com.raltalin.ondemand.api.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ItemProgress$$Parcelable`(
    private val itemProgress: ItemProgress
): Parcelable, ParcelWrapper<ItemProgress> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `ItemProgress$$Parcelable`.write(
            this.itemProgress,
            dest,
            flags,
            IdentityCollection()
        )
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): ItemProgress = this.itemProgress

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`ItemProgress$$Parcelable`> {
            override fun newArray(size: Int): Array<`ItemProgress$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(`in`: Parcel): `ItemProgress$$Parcelable` {
                val x = `ItemProgress$$Parcelable`(
                    `ItemProgress$$Parcelable`.read(
                        `in`,
                        IdentityCollection()
                    )
                )

                return x
            }
        }

        @JvmStatic
        fun write(itemProgress: ItemProgress, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this parcel; otherwise only its
            // key is written, as a back reference.
            val itemHashCode = identityCollection.getKey(itemProgress)
            if (itemHashCode != -1) {
                dest.writeInt(itemHashCode)
            } else {
                dest.writeInt(identityCollection.put(itemProgress))
                dest.writeInt(itemProgress.seconds)
                dest.writeInt(itemProgress.completed)
                dest.writeInt(itemProgress.percent)
            }
        }

        @JvmStatic
        fun read(src: Parcel, identityCollection: IdentityCollection): ItemProgress {
            val itemHashCode = src.readInt()

            // A known key that is still reserved means this instance is being built, so a loop is
            // reported; a known key that is not reserved returns the instance already read.
            if (identityCollection.containsKey(itemHashCode)) {
                if (identityCollection.isReserved(itemHashCode)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(itemHashCode)
                }
            }
            // The reserved slot marks the entity as in progress while its fields are being read.
            val reservedKey = identityCollection.reserve()

            val entity = ItemProgress()

            identityCollection.put(reservedKey, entity)

            entity.seconds = src.readInt()
            entity.completed = src.readInt()
            entity.percent = src.readInt()

            // Registering under the key from the parcel lets later back references resolve to this
            // same object.
            identityCollection.put(itemHashCode, entity)

            return entity
        }
    }

}
