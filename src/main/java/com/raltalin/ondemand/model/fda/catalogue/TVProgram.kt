/*
 * Holds one TV program from the catalogue as a data class that kotlinx.serialization reads from
 * JSON, using "TV_PROGRAM" as its serial name, and that Android can pass between components as a
 * Parcelable. Custom serializers convert the UUID, the locale, the ISO duration, the text tracks
 * and the images. The class builds a tracking URL from its slug and can shrink itself into a
 * CollectionTvProgram.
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
import kotlinx.parcelize.WriteWith
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("TV_PROGRAM")
data class TVProgram(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    val entityType: String = "",
    @Serializable(with = LocaleSerializer::class) override val localeID: Locale,
    override val title: String,
    override val slug: String,
    override val description: String,
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: @WriteWith<DurationParceler>() Duration = Duration.ZERO,
    override val availability: Availability,
    override val announcements: Announcements? = null,
    override val genres: List<String>,
    override val classificationID: ClassificationID,
    override val consumerAdvices: List<String>,
    override val releaseYear: Int? = null,
    override val countries: List<String>,
    override val languages: List<String>,
    @Serializable(with = TextTrackDeserializer::class)
    override val textTracks: List<TextTrack>,
    override val mpxMediaID: Long,
    val ibmsTitleID: Long? = null,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    val channels: List<String>,
    override val casts: List<Person>,
    override val crews: List<Person>,
    override val trailers: List<VideoExtra>,
    override val extras: List<VideoExtra>,
    override val liveStream: Boolean = false,
) : DetailItem(), MpxIDItem, VideoExtras, Playable, Program, FavouriteItem {
    /**
     * The URL is rebuilt on every read and never stored, so a slug of "news-at-six" gives BaseURL
     * followed by "tv-program/news-at-six".
     */
    override val trackingURL: String
        get() = "${BaseURL}tv-program/$slug"

    /**
     * Only a subset of fields is copied across. A null releaseYear becomes 0, and channels, casts,
     * crews, trailers, extras and availability are dropped.
     */
    override fun asBaseItem(): BaseItem {
        return CollectionTvProgram(
            id = id,
            title = title,
            languages = languages,
            images = images,
            slug = slug,
            description = description,
            duration = duration,
            classificationID = classificationID,
            mpxMediaID = mpxMediaID,
            releaseYear = releaseYear ?: 0,
            genres = genres,
        )
    }
}
