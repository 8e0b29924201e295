/*
 * Flattens a Taxonomy into an Android Parcel and rebuilds it, handing each list element to the
 * TaxonomyItem wrapper while one IdentityCollection is threaded through the whole pass. write
 * emits the object's key, then ten lists in a fixed order (subGenre, tone, era, subject, genre,
 * channel, location, theme, section, collection), then useType. read consumes exactly that
 * sequence, so the two methods must change together. Because items share the identity map with
 * their parent, a TaxonomyItem appearing in two lists is written once and read back as one shared
 * instance.
 */
package com.raltalin.ondemand.api.models.feed

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Taxonomy$$Parcelable`(private val taxonomy: Taxonomy) :
	Parcelable, ParcelWrapper<Taxonomy> {

	override fun getParcel(): Taxonomy = taxonomy

	/**
	 * Each top-level write starts a fresh IdentityCollection, so keys and sharing span only this
	 * one Taxonomy graph.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(taxonomy, parcel, flags, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`Taxonomy$$Parcelable`> = object : Parcelable.Creator<`Taxonomy$$Parcelable`> {

			override fun createFromParcel(parcel: Parcel): `Taxonomy$$Parcelable` {
				return `Taxonomy$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`Taxonomy$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun write(
			taxonomy: Taxonomy,
			parcel: Parcel,
			flags: Int,
			identity: IdentityCollection
		) {
			val identityKey = identity.getKey(taxonomy)
			// A Taxonomy already written in this pass is emitted as its key alone, with no fields
			// after it.
			if (identityKey != -1) {
				parcel.writeInt(identityKey)
			} else {
				val key = identity.put(taxonomy)
				parcel.writeInt(key)
				// Each list is prefixed by its size, with -1 standing for null so that read can
				// tell null from empty: null writes only -1, an empty list writes 0 and nothing
				// more, and a two-element list writes 2 followed by both items.
				if (taxonomy.subGenre == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.subGenre!!.size)
					for (t in taxonomy.subGenre!!) {
						// Items go through the child writer with the same identity map, so an item
						// repeated within or across lists is written in full once and as a key
						// only afterwards.
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.tone == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.tone!!.size)
					for (t in taxonomy.tone!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.era == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.era!!.size)
					for (t in taxonomy.era!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.subject == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.subject!!.size)
					for (t in taxonomy.subject!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.genre == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.genre!!.size)
					for (t in taxonomy.genre!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.channel == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.channel!!.size)
					for (t in taxonomy.channel!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.location == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.location!!.size)
					for (t in taxonomy.location!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.theme == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.theme!!.size)
					for (t in taxonomy.theme!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.section == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.section!!.size)
					for (t in taxonomy.section!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				if (taxonomy.collection == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(taxonomy.collection!!.size)
					for (t in taxonomy.collection!!) {
						`TaxonomyItem$$Parcelable`.write(t, parcel, flags, identity)
					}
				}
				// useType is written last, and read takes it last as well, after all ten lists.
				parcel.writeString(taxonomy.useType)
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identity: IdentityCollection): Taxonomy {
			val taxonomyParcelableId = parcel.readInt()
			val taxonomy: Taxonomy

			// A key already present means this Taxonomy was met earlier in the parcel; a key that
			// is still reserved means it is still being built, which is reported as an instance
			// loop.
			if (identity.containsKey(taxonomyParcelableId)) {
				return if (identity.isReserved(taxonomyParcelableId)) {
					throw ParcelerRuntimeException(
							"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					identity.get(taxonomyParcelableId) as Taxonomy
				}
			}
			// The empty Taxonomy is registered under a reserved key before any list is read, so
			// that nested reads pointing back at it can be detected.
			val taxonomyParcelableIdTemp = identity.reserve()
			taxonomy = Taxonomy()
			identity.put(taxonomyParcelableIdTemp, taxonomy)
			// Despite its name, this count belongs to subGenre, the first list written; a value
			// below zero leaves the list null, and zero gives an empty list.
			val genre = parcel.readInt()
			var subGenre: ArrayList<TaxonomyItem>? = null
			if (genre >= 0) {
				subGenre = ArrayList<TaxonomyItem>(genre)
				for (i in 0 until genre) {
					subGenre.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.subGenre = subGenre
			val tone = parcel.readInt()
			var tone1: ArrayList<TaxonomyItem>? = null
			if (tone >= 0) {
				tone1 = ArrayList(tone)
				for (i in 0 until tone) {
					tone1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.tone = tone1
			val era = parcel.readInt()
			var era1: ArrayList<TaxonomyItem>? = null
			if (era >= 0) {
				era1 = ArrayList(era)
				for (i in 0 until era) {
					era1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.era = era1
			val subject = parcel.readInt()
			var subject1: ArrayList<TaxonomyItem>? = null
			if (subject >= 0) {
				subject1 = ArrayList(subject)
				for (i in 0 until subject) {
					subject1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.subject = subject1
			// genre is read fifth, matching its fifth place in write; genre1 holds its count and
			// genre2 the list.
			val genre1 = parcel.readInt()
			var genre2: ArrayList<TaxonomyItem>? = null
			if (genre1 >= 0) {
				genre2 = ArrayList(genre1)
				for (i in 0 until genre1) {
					genre2.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.genre = genre2
			val channel = parcel.readInt()
			var channel1: ArrayList<TaxonomyItem>? = null
			if (channel >= 0) {
				channel1 = ArrayList(channel)
				for (i in 0 until channel) {
					channel1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.channel = channel1
			val location = parcel.readInt()
			var location1: ArrayList<TaxonomyItem>? = null
			if (location >= 0) {
				location1 = ArrayList(location)
				for (i in 0 until location) {
					location1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.location = location1
			val theme = parcel.readInt()
			var theme1: ArrayList<TaxonomyItem>? = null
			if (theme >= 0) {
				theme1 = ArrayList(theme)
				for (i in 0 until theme) {
					theme1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.theme = theme1
			val section = parcel.readInt()
			var section1: ArrayList<TaxonomyItem>? = null
			if (section >= 0) {
				section1 = ArrayList(section)
				for (i in 0 until section) {
					section1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.section = section1
			val collection = parcel.readInt()
			var collection1: ArrayList<TaxonomyItem>? = null
			if (collection >= 0) {
				collection1 = ArrayList(collection)
				for (i in 0 until collection) {
					collection1.add(`TaxonomyItem$$Parcelable`.read(parcel, identity))
				}
			}
			taxonomy.collection = collection1
			taxonomy.useType = parcel.readString()
			// The finished object is also stored under the key read from the parcel, so later
			// key-only references to this Taxonomy resolve to it.
			identity.put(taxonomyParcelableId, taxonomy)
			return taxonomy
		}
	}

}
