/*
 * Models a television series that is decoded with kotlinx.serialization and passed between Android
 * components through Parcelize. Custom serializers handle the UUID, locale, text track and image
 * fields. The seasons, extras and featured fields are mutable, so they can be replaced after
 * decoding. The series can reduce itself to a CollectionTvSeries summary and derives a media ID
 * and a tracking URL from its own fields.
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
 * Polymorphic input decodes into this class only when its class discriminator carries the
 * "TV_SERIES" serial name.
 */
@Serializable
@SerialName("TV_SERIES")
@Parcelize data class TVSeries(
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
    override var featured: FeaturedVideo? = null,
    override val episodes: List<TVEpisode> = listOf(),
    val hasAudioDescription: Boolean = false
) : DetailItem(), SeriesItem, VideoExtras, FavouriteItem, RedbackID, SeriesOrphanedEpisode {
    /**
     * Reads the current seasons list when called, so a series holding three seasons reports a
     * seasonCount of 3. A null release year becomes 0.
     */
    override fun asBaseItem(): BaseItem =
        CollectionTvSeries(
            id,
            title,
            languages,
            images = images,
            seasonCount = seasons.size,
            genres = genres,
            slug = slug,
            releaseYear = (releaseYear ?: 0).toInt(),
            description = description,
            redbackSeriesID = redbackSeriesID,
            hasAudioDescription = hasAudioDescription
        )

    /**
     * Uses 0 when redbackSeriesID is null and otherwise widens the Int, so 4521 becomes 4521L.
     */
    override val mpxMediaID: Long
        get() = (redbackSeriesID ?: 0).toLong()

    /**
     * No slash is inserted before "tv-series/", so BaseURL must supply any separator the path
     * needs.
     */
    override val trackingURL: String
        get() = "${BaseURL}tv-series/$slug"
}
