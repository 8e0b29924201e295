/*
 * Describes a sports program catalogue entry that kotlinx.serialization decodes and that Android
 * can pass between components as a Parcelable. Custom serializers convert UUIDs, locales, ISO
 * durations, text tracks and images, and DurationParceler parcels the Duration field. asBaseItem
 * reduces an entry to a lighter collection item, and trackingURL derives a path from the slug.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DurationParceler
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.TextTrackDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the type discriminator kotlinx.serialization matches when this class is
 * decoded polymorphically.
 */
@SerialName("SPORTS_PROGRAM")
@Serializable
@Parcelize
@TypeParceler<Duration, DurationParceler>()
/**
 * Only entityType, duration, announcements, releaseYear, ibmsTitleID and liveStream have defaults,
 * so only those keys may be missing from the input; any other absent key makes decoding fail.
 */
data class SportsProgram(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    val entityType: String = "",
    @Serializable(LocaleSerializer::class)
    override val localeID: Locale,
    override val title: String,
    override val slug: String,
    override val description: String,
    @Serializable(ISODurationDeserializer::class)
    override val duration: Duration = Duration.ZERO,
    override val availability: Availability,
    override val announcements: Announcements? = null,
    override val genres: List<String>,
    override val classificationID: ClassificationID,
    override val consumerAdvices: List<String>,
    override val releaseYear: Int? = null,
    override val countries: List<String>,
    override val languages: List<String>,
    @Serializable(TextTrackDeserializer::class)
    override val textTracks: List<TextTrack>,
    override val mpxMediaID: Long,
    val ibmsTitleID: Long? = null,
    @Serializable(ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    val channels: List<String>,
    override val casts: List<Person>,
    override val crews: List<Person>,
    override val trailers: List<VideoExtra>,
    override val extras: List<VideoExtra>,
    override val liveStream: Boolean = false,
) : DetailItem(), MpxIDItem, VideoExtras, Playable, Program, FavouriteItem {
    // Only a subset is copied; availability, countries, channels, casts, crews, trailers, extras
    // and liveStream are dropped from the collection item.
    override fun asBaseItem(): BaseItem {
        // A missing releaseYear is passed as 0, so the collection copy never holds null for it;
        // the fourth argument, tagLine, is always empty here.
        return CollectionSportsProgram(
            id, title, languages, "", images, slug, description, duration, classificationID, mpxMediaID, releaseYear
                ?: 0, genres
        )
    }

    // This is rebuilt on every read from BaseURL and the slug, so a slug of "cup-final" yields
    // BaseURL followed by "sports-program/cup-final".
    override val trackingURL: String get() {
        return BaseURL + "sports-program/" + slug
    }
}
