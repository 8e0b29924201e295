/*
 * A serializable, parcelable detail model for a news series, decoded with custom serializers for
 * its UUID, locale, text tracks and images. It derives a media ID and a tracking URL from its own
 * fields and can turn itself into a lighter collection entry. The seasons, extras and featured
 * properties are mutable, so they can be replaced after decoding, and asBaseItem reads seasons
 * only when called.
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
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import java.util.UUID

/**
 * In polymorphic decoding, this name is the type discriminator value that selects this class.
 */
@SerialName("NEWS_SERIES")
@Serializable
@Parcelize
data class NewsSeries(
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
) : DetailItem(), SeriesItem, VideoExtras, FavouriteItem, RedbackID {
    /**
     * A missing series ID becomes 0, while for example 4512 becomes 4512L.
     */
    override val mpxMediaID: Long
        get() = this.redbackSeriesID?.toLong() ?: 0L
    /**
     * For a slug of "world-tonight", this yields BaseURL followed by "news-series/world-tonight".
     */
    override val trackingURL: String
        get() = "${BaseURL}news-series/$slug"

    /**
     * seasonCount takes the size of seasons at call time, so it reflects any reassignment made
     * after decoding; a null releaseYear becomes 0.
     */
    override fun asBaseItem(): BaseItem {
        // Only the listed fields carry over, so cast, crews, trailers, extras and availability are
        // dropped.
        return CollectionNewsSeries(
            id = id,
            title = title,
            languages = languages,
            images = images,
            seasonCount = seasons.size,
            genres = genres,
            slug = slug,
            releaseYear = releaseYear ?: 0,
            description = description,
        )
    }
}
