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
 * A specific episode.
 */
@Serializable
@SerialName("TV_EPISODE")
@Parcelize
data class TVEpisode(
    /**
     * The unique identifier for this episode.
     */
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,

    /**
     * The type of entity.
     */
    val entityType: String,

    /**
     * The locale for this episode.
     */
    @Serializable(with = LocaleSerializer::class)
    override val localeID: Locale = Locale("en", "au"),

    /**
     * The unique identifier of the parent series.
     */
    @Serializable(with = UUIDSerializer::class)
    override val seriesID: UUID,

    /**
     * The title of the parent series.
     */
    override val seriesTitle: String,

    /**
     * The slug of the parent series.
     */
    override val seriesSlug: String,

    /**
     * The season number for this episode.
     */
    override val seasonNumber: Int,

    /**
     * The episode number for this episode.
     */
    override val episodeNumber: Int,

    /**
     * The title of the episode.
     */
    override val title: String,

    /**
     * The subtitle of the episode, if any.
     */
    var subtitle: String = "",

    /**
     * The slug of the episode.
     */
    override val slug: String,

    /**
     * The description of this episode.
     */
    override val description: String,

    /**
     * The duration of this episode.
     */
    @Serializable(with = ISODurationDeserializer::class)
    // Duration is parcelled through DurationParceler
    @TypeParceler<Duration, DurationParceler>()
    override val duration: Duration,

    /**
     * The genres this episode is associated to.
     */
    override val genres: List<String> = emptyList(),

    /**
     * The countries of origin for this episode.
     */
    override val countries: List<String> = emptyList(),

    /**
     * The original release year.
     */
    override val releaseYear: Int? = null,

    /**
     * The availability for this resource.
     */
    override val availability: Availability,

    /**
     * The age classification ID for this resource.
     */
    override val classificationID: ClassificationID,

    /**
     * The consumer advices for this resource.
     */
    override val consumerAdvices: List<String>,

    /**
     * The languages for this resource.
     */
    override val languages: List<String> = emptyList(),

    /**
     * If any, text tracks associated to this item.
     */
    @Serializable(with = TextTrackDeserializer::class)
    override val textTracks: List<TextTrack> = emptyList(),

    /**
     * The available video qualities.
     */
    val qualities: List<String> = emptyList(),

    /**
     * The list of casts associated to this item.
     */
    override val casts: List<Person> = emptyList(),

    /**
     * The list of crews associated to this item.
     */
    override val crews: List<Person> = emptyList(),

    /**
     * The mpxMediaID associated to this episode.
     */
    override val mpxMediaID: Long,

    /**
     * The IBMS title ID, if any.
     */
    val ibmsTitleID: Long? = null,

    /**
     * The images for this episode.
     */
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,

    /**
     * Any trailer videos, if any.
     */
    override val trailers: List<VideoExtra> = emptyList(),

    /**
     * Any supplementary video extras, if any.
     */
    override val extras: List<VideoExtra> = emptyList(),

    /**
     * Any linear channels related to this item.
     */
    val channels: List<String> = emptyList(),

    override val liveStream: Boolean = false,

    override val announcements: Announcements? = null

) : DetailItem(), MpxIDItem, Playable, VideoExtras, Episode, Parcelable {

    // No separator is added after baseURL, so it must end with a slash. An id of
    // 123e4567-e89b-12d3-a456-426614174000 gives
    // "<baseURL>tv-episodes/123e4567-e89b-12d3-a456-426614174000".
    override val trackingURL: String
        get() = "${BaseURL}tv-episodes/$id"

    // Maps this episode to the lighter collection form. Locale, countries, text tracks, cast,
    // crew, trailers, extras, channels, qualities, consumer advices, live-stream flag and
    // announcements are not passed on. A null releaseYear becomes 0, so 0 means the year is
    // unknown.
    override fun asBaseItem(): BaseItem =
        CollectionTvEpisode(
            id = id,
            title = title,
            subtitle = subtitle,
            languages = languages,
            duration = duration,
            images = images,
            slug = slug,
            seriesID = seriesID,
            seriesTitle = seriesTitle,
            seriesSlug = seriesSlug,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            releaseYear = releaseYear ?: 0,
            mpxMediaID = mpxMediaID,
            genres = genres,
            classificationID = classificationID,
            description = description,
            availability = availability
        )

    // 0 means the parcel holds no file descriptors, which matches the fields of this class.
    override fun describeContents(): Int {
        return 0
    }
}
