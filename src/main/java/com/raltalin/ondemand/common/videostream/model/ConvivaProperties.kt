/*
 * Carries one stream's descriptive metadata and converts it into three forms: a Conviva
 * ContentMetadata for the player analytics session, a JSONObject, and an Android Parcel for
 * passing between components. getToConvivaMetadata fills a few fields directly and puts the rest
 * into the custom map built by getToMap, where every value is a string. The JSON form keeps
 * numbers as numbers instead. writeToParcel and Creator.createFromParcel must read and write
 * fields in the same order, including the int presence flags in front of the two nullable numbers.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable
import com.conviva.api.ContentMetadata
import org.json.JSONException
import org.json.JSONObject

class ConvivaProperties(
		val contentId: String?,
		val streamType: String?,
		val streamDuration: Double?,
		val contentType: String?,
		val assetName: String?,
		val show: String?,
		val episodeName: String?,
		val episodeNumber: String?,
		val season: String?,
		val pubDate: String?,
		val genre: String?,
		val subGenre: String?,
		val category: String?,
		val channel: String?,
		val cdn: String?,
		val verticalName: String?,
		val durationType: String?,
		val viewerId: String?,
		val viewerAge: Int?,
		val viewerGender: String?,
		val viewerAgreement: String?,
		val accessType: String?) : Parcelable {

	fun getToConvivaMetadata(): ContentMetadata {
		return ContentMetadata().apply {
			assetName = this@ConvivaProperties.assetName ?: ""
			// Fractional seconds are truncated, so 125.9 becomes 125, and a null duration becomes
			// 0.
			duration = streamDuration?.toInt() ?: 0
			defaultResource = cdn
			viewerId = this@ConvivaProperties.viewerId
			// The match ignores case, so "LIVE" or "Live" counts as live; a null or any other
			// value falls to VOD.
			streamType = if (this@ConvivaProperties.streamType.equals("live", true))
				ContentMetadata.StreamType.LIVE
			else
				ContentMetadata.StreamType.VOD
			// assetName and viewerId have their own metadata fields, so the custom map does not
			// repeat them.
			custom = getToMap()
		}
	}

	/**
	 * Builds twenty entries, each a string with null mapped to "", so a duration of 125.5 is sent
	 * as "125.5".
	 */
	private fun getToMap() =
			mapOf(Pair("contentId", contentId ?: ""),
					Pair("streamType", streamType ?: ""),
					Pair("streamDuration", streamDuration?.toString() ?: ""),
					Pair("contentType", contentType ?: ""),
					Pair("show", show ?: ""),
					Pair("episodeName", episodeName ?: ""),
					Pair("episodeNumber", episodeNumber ?: ""),
					Pair("season", season ?: ""),
					Pair("pubDate", pubDate ?: ""),
					Pair("genre", genre ?: ""),
					Pair("subGenre", subGenre ?: ""),
					Pair("category", category ?: ""),
					Pair("channel", channel ?: ""),
					Pair("cdn", cdn ?: ""),
					Pair("verticalName", verticalName ?: ""),
					Pair("durationType", durationType ?: ""),
					Pair("viewerAge", viewerAge?.toString() ?: ""),
					Pair("viewerGender", viewerGender ?: ""),
					Pair("viewerAgreement", viewerAgreement ?: ""),
					Pair("accessType", accessType ?: ""))

	/**
	 * Unlike getToMap, numeric fields stay numeric here and missing ones default to 0 rather than
	 * "".
	 */
	@Throws(JSONException::class)
	fun getToJSONObject() = JSONObject().apply {
		put("contentId", contentId ?: "")
		put("streamType", streamType ?: "")
		put("streamDuration", streamDuration ?: 0)
		put("contentType", contentType ?: "")
		put("assetName", assetName ?: "")
		put("show", show ?: "")
		put("episodeName", episodeName ?: "")
		// episodeNumber and season are parsed from strings, so "12" becomes 12, while "12a" or
		// null becomes 0.
		put("episodeNumber", episodeNumber?.toIntOrNull() ?: 0)
		put("season", season?.toIntOrNull() ?: 0)
		put("pubDate", pubDate ?: "")
		put("genre", genre ?: "")
		put("subGenre", subGenre ?: "")
		put("category", category ?: "")
		put("channel", channel ?: "")
		put("cdn", cdn ?: "")
		put("verticalName", verticalName ?: "")
		put("durationType", durationType ?: "")
		put("viewerId", viewerId ?: "")
		put("viewerAge", viewerAge ?: 0)
		put("viewerGender", viewerGender ?: "")
		put("viewerAgreement", viewerAgreement ?: "")
		put("accessType", accessType ?: "")
	}


	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Parcel has no nullable double or int, so each is written as a flag (1 present, 0 absent)
	 * followed by the value only when present.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(contentId)
		parcel.writeString(streamType)
		// A null duration writes just 0; a duration of 90.0 writes 1 and then 90.0, and the reader
		// in Creator mirrors this.
		if (streamDuration != null) {
			parcel.writeInt(1)
			parcel.writeDouble(streamDuration)
		} else
			parcel.writeInt(0)
		parcel.writeString(contentType)
		parcel.writeString(assetName)
		parcel.writeString(show)
		parcel.writeString(episodeName)
		parcel.writeString(episodeNumber)
		parcel.writeString(season)
		parcel.writeString(pubDate)
		parcel.writeString(genre)
		parcel.writeString(subGenre)
		parcel.writeString(category)
		parcel.writeString(channel)
		parcel.writeString(cdn)
		parcel.writeString(verticalName)
		parcel.writeString(durationType)
		parcel.writeString(viewerId)
		if (viewerAge != null) {
			parcel.writeInt(1)
			parcel.writeInt(viewerAge)
		} else
			parcel.writeInt(0)
		parcel.writeString(viewerGender)
		parcel.writeString(viewerAgreement)
		parcel.writeString(accessType)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

	class Creator : Parcelable.Creator<ConvivaProperties> {
		override fun createFromParcel(parcel: Parcel): ConvivaProperties {
			// Named arguments are evaluated in written order, which must match writeToParcel
			return ConvivaProperties(
					contentId = parcel.readString(),
					streamType = parcel.readString(),
					streamDuration = if (parcel.readInt() != 0) parcel.readDouble() else null,
					contentType = parcel.readString(),
					assetName = parcel.readString(),
					show = parcel.readString(),
					episodeName = parcel.readString(),
					episodeNumber = parcel.readString(),
					season = parcel.readString(),
					pubDate = parcel.readString(),
					genre = parcel.readString(),
					subGenre = parcel.readString(),
					category = parcel.readString(),
					channel = parcel.readString(),
					cdn = parcel.readString(),
					verticalName = parcel.readString(),
					durationType = parcel.readString(),
					viewerId = parcel.readString(),
					viewerAge = if (parcel.readInt() != 0) parcel.readInt() else null,
					viewerGender = parcel.readString(),
					viewerAgreement = parcel.readString(),
					accessType = parcel.readString())
		}

		/**
		 * Returns an array of the requested size with every slot null, for the framework to fill.
		 */
		override fun newArray(size: Int): Array<ConvivaProperties?> {
			return arrayOfNulls(size)
		}
	}
}
