/*
 * Models one news episode from the catalogue, read through kotlinx.serialization and passed
 * between Android components as a Parcelable. Custom serializers turn UUIDs, the locale, ISO
 * durations, text tracks and images into typed fields. Fields with defaults may be missing from
 * the input, and the rest must be present. asBaseItem shrinks the episode to a lighter collection
 * entry, and trackingURL builds a path from the id.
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
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the value kotlinx.serialization writes and matches as the class discriminator
 * when this type is handled polymorphically. The Duration field goes to a Parcel through
 * DurationParceler, and the same field is read from ISO text by ISODurationDeserializer.
 */
@SerialName("NEWS_EPISODE")
@Serializable
@Parcelize
data class NewsEpisode(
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
    override val duration: @WriteWith<DurationParceler>() Duration,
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
    ): DetailItem(), MpxIDItem, Playable, VideoExtras, Episode, Parcelable {

    // Copies only the shared listing fields into a CollectionNewsEpisode, so subtitle, casts,
    // crews, text tracks, trailers and similar fields are not carried over. A null releaseYear
    // becomes 0, so an unknown year and year 0 look the same in the result.
    override fun asBaseItem(): BaseItem {
        val uuid = UUID.nameUUIDFromBytes(title.toByteArray())
        return CollectionNewsEpisode(
            id = id,
            title = title,
            images = images,
            slug = slug,
            description = description,
            seriesID = seriesID,
            seriesTitle = seriesTitle,
            languages = languages,
            seriesSlug = seriesSlug,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            releaseYear = releaseYear ?: 0,
            mpxMediaID = mpxMediaID,
            genres = genres,
            duration = duration,
            classificationID = classificationID,
            availability = availability
        )
    }

    // Built again on each read rather than stored, so it follows the current id and BaseURL.
    override val trackingURL: String
        get() {
            // No separator is added after BaseURL, so the result is exactly BaseURL, then
            // news-episodes/, then the id in standard UUID text form.
            return "${BaseURL}news-episodes/$id"
        }
}
