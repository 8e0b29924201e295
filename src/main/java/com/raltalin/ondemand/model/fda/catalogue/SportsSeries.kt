/*
 * A serializable, parcelable model of a sports series detail record. Custom serializers decode its
 * UUID, locale, text tracks and images. It fills the detail, series, extras, favourite and ID
 * contracts, and asBaseItem reduces it to a lighter collection entry.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.TextTrackDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the type name used in polymorphic JSON. Fields with null defaults may be absent
 * from the input. Seasons, extras and featured are vars, so they can be replaced after decoding.
 */
@Parcelize
@Serializable
@SerialName("SPORTS_SERIES")
data class SportsSeries(
	@Serializable(with = UUIDSerializer::class)
	override val id: UUID,
	val entityType: String,
	override val slug: String,
	@Serializable(with = LocaleSerializer::class)
	override val localeID: Locale,
	override val title: String,
	override val description: String,
	override val availability: Availability,
	override val announcements: Announcements? = null,
	override val genres: List<String>,
	override val countries: List<String>,
	override val languages: List<String>,
	override val releaseYear: Int? = null,
	override val classificationID: ClassificationID,
	override val consumerAdvices: List<String>,
	@Serializable(with = TextTrackDeserializer::class)
	override val textTracks: List<TextTrack>,
	val qualities: List<String>,
	override val casts: List<Person>,
	override val crews: List<Person>,
	override var seasons: List<Season>,
	@Serializable(with = ImageItemDeserializer::class)
	override val images: List<ImageItem>,
	override val trailers: List<VideoExtra>,
	override var extras: List<VideoExtra>,
	override val redbackSeriesID: Int? = null,
	override var featured: FeaturedVideo? = null
) : DetailItem(), SeriesItem, VideoExtras, FavouriteItem, RedbackID {

	/**
	 * A missing redbackSeriesID yields 0, while 4512 yields 4512L.
	 */
	override val mpxMediaID: Long
		get() = redbackSeriesID?.toLong() ?: 0L

	/**
	 * A slug of "grand-final" gives BaseURL followed by "sports-series/grand-final".
	 */
	override val trackingURL: String
		get() = "${BaseURL}sports-series/$slug"

	/**
	 * seasonCount is read from the current seasons list, so it reflects any later reassignment. A
	 * null releaseYear becomes 0.
	 */
	override fun asBaseItem(): BaseItem {
		return CollectionSportsSeries(
			id = id,
			title = title,
			languages = languages,
			images = images,
			seasonCount = seasons.size,
			genres = genres,
			slug = slug,
			releaseYear = releaseYear?.toInt() ?: 0,
			description = description,
			redbackSeriesID = redbackSeriesID
		)
	}
}
