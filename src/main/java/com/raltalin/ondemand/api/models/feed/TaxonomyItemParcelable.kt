/*
 * Wraps a TaxonomyItem so it can cross an Android Parcel, through static write and read methods
 * that share an IdentityCollection with the caller. The first time an instance is written in a
 * pass, it gets a fresh key, followed by name and then type. A repeat of the same instance writes
 * only its key. read must consume the same order, and a parent reader such as Taxonomy's passes
 * its own IdentityCollection so that shared items come back as one object.
 */
package com.raltalin.ondemand.api.models.feed

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TaxonomyItem$$Parcelable`(private val taxonomyItem: TaxonomyItem) :
	Parcelable,
	ParcelWrapper<TaxonomyItem> {

	override fun getParcel(): TaxonomyItem = taxonomyItem

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(taxonomyItem, parcel, flags, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`TaxonomyItem$$Parcelable`> = object : Parcelable.Creator<`TaxonomyItem$$Parcelable`> {

			override fun createFromParcel(parcel: Parcel): `TaxonomyItem$$Parcelable` {
				return `TaxonomyItem$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`TaxonomyItem$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun write(
			taxonomyItem: TaxonomyItem,
			parcel: Parcel,
			flags: Int,
			identity: IdentityCollection
		) {
			val identityKey = identity.getKey(taxonomyItem)
			// A value of -1 means this item has not been seen in this pass; otherwise only the key
			// is written, and the reader resolves it from its own map.
			if (identityKey != -1) {
				parcel.writeInt(identityKey)
			} else {
				val key = identity.put(taxonomyItem)
				parcel.writeInt(key)
				parcel.writeString(taxonomyItem.name)
				parcel.writeString(taxonomyItem.type)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identity: IdentityCollection): TaxonomyItem {
			val taxonomyParcelableId = parcel.readInt()
			val taxonomyItem: TaxonomyItem

			if (identity.containsKey(taxonomyParcelableId)) {
				return if (identity.isReserved(taxonomyParcelableId)) {
					throw ParcelerRuntimeException(
							"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					identity.get(taxonomyParcelableId) as TaxonomyItem
				}
			}
			// The empty item is registered under a reserved key before its fields are read;
			// isReserved above reports such a key, met again, as an instance loop.
			val taxonomyParcelableIdTemp = identity.reserve()
			taxonomyItem = TaxonomyItem()
			identity.put(taxonomyParcelableIdTemp, taxonomyItem)
			taxonomyItem.name = parcel.readString()
			taxonomyItem.type = parcel.readString()
			identity.put(taxonomyParcelableId, taxonomyItem)
			return taxonomyItem
		}
	}

}
