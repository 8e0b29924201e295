/*
 * Models a sports episode's full detail record, decoded from JSON and passed between Android
 * components as a Parcelable. Custom serializers handle the UUID, locale, ISO duration, text-track
 * and image fields. The class fills the DetailItem, MpxIDItem, Playable, VideoExtras and Episode
 * contracts from its constructor properties. It derives a tracking URL from its id and can shrink
 * itself to a lighter collection item.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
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
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration

/**
 * When decoded polymorphically, the "SPORTS_EPISODE" discriminator selects this class. Properties
 * with defaults may be absent from the JSON: localeID then falls back to en-AU, lists become
 * empty, and releaseYear and announcements become null. The duration is read by
 * ISODurationDeserializer and written to a Parcel through DurationParceler.
 */
@Serializable
@SerialName("SPORTS_EPISODE")
@Parcelize
data class SportsEpisode(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    val entityType: String,
    @Serializable(with = LocaleSerializer::class)
    override val localeID: Locale = Locale("en", "AU"),
    @Serializable(with = UUIDSerializer::class)
    override val seriesID: UUID,
    override val seriesTitle: String,
    override val seriesSlug: String,
    override val seasonNumber: Int,
    override val episodeNumber: Int,
    override val title: String,
    var subtitle: String = "",
    override val slug: String,
    override val description: String,
    @Serializable(with = ISODurationDeserializer::class)
    @TypeParceler<Duration, DurationParceler>()
    override val duration: Duration,
    override val genres: List<String> = emptyList(),
    override val countries: List<String> = emptyList(),
    override val releaseYear: Int? = null,
    override val availability: Availability,
    override val classificationID: ClassificationID,
    override val consumerAdvices: List<String>,
    override val languages: List<String> = emptyList(),
    @Serializable(with = TextTrackDeserializer::class)
    override val textTracks: List<TextTrack> = emptyList(),
    val qualities: List<String> = emptyList(),
    override val casts: List<Person> = emptyList(),
    override val crews: List<Person> = emptyList(),
    override val mpxMediaID: Long,
    val ibmsTitleID: Long? = null,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val trailers: List<VideoExtra> = emptyList(),
    override val extras: List<VideoExtra> = emptyList(),
    val channels: List<String> = emptyList(),
    override val liveStream: Boolean = false,
    override val announcements: Announcements? = null,
) : DetailItem(), MpxIDItem, Playable, VideoExtras, Episode, Parcelable {

    // Computed on each access and has no backing field, so it is neither serialized nor parcelled.
    // No separator is inserted, so the result is BaseURL followed directly by "sports-episodes/"
    // and the UUID's string form.
    override val trackingURL: String get() = "${BaseURL}sports-episodes/$id"

    // Only the fields passed below carry over. Subtitle, cast, crew, trailers, extras, text
    // tracks, countries, consumer advices, locale, live-stream flag and announcements are left
    // behind.
    override fun asBaseItem(): BaseItem {
        // Converts to a CollectionSportsEpisode. A null releaseYear becomes 0.
        return CollectionSportsEpisode(
            id = id,
            title = title,
            images = images,
            slug = slug,
            description = description,
            seriesID = seriesID,
            seriesTitle = seriesTitle,
            seriesSlug = seriesSlug,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            releaseYear = releaseYear ?: 0,
            mpxMediaID = mpxMediaID,
            genres = genres,
            languages = languages,
            duration = duration,
            classificationID = classificationID,
            availability = availability,
        )
    }
}
