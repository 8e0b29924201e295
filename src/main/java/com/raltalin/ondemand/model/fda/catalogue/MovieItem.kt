/*
 * Holds one movie's full detail record, read from JSON under the serial name MOVIE and passed
 * between Android components as a Parcelable. The custom serializers on single properties turn
 * wire text into UUID, Locale, Duration, text tracks and images, and DurationParceler writes the
 * Duration fields into the parcel. asBaseItem shrinks the detail record into a CollectionMovie for
 * use where only summary fields are needed.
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
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration

/**
 * Data Classes for Movie content
 */

@Serializable
@SerialName("MOVIE")
@Parcelize
@TypeParceler<Duration, DurationParceler>
/**
 * Only entityType, announcements, liveStream, hasAudioDescription and tagLine have defaults, so
 * these keys may be missing from the JSON; any other missing key makes decoding fail. entityType,
 * ibmsTitleID, channels, hasAudioDescription and tagLine are not overrides and belong to this
 * class alone.
 */
data class MovieItem(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    val entityType: String = "",
    @Serializable(with = LocaleSerializer::class) override val localeID: Locale,
    override val title: String,
    override val slug: String,
    override val description: String,
    @Serializable(with = ISODurationDeserializer::class) override val duration: Duration,
    override val availability: Availability,
    override val announcements: Announcements? = null,
    override val genres: List<String>,
    override val classificationID: ClassificationID,
    override val consumerAdvices: List<String>,
    override val releaseYear: Int,
    override val countries: List<String>,
    override val languages: List<String>,
    @Serializable(with = TextTrackDeserializer::class) override val textTracks: List<TextTrack>,
    override val mpxMediaID: Long,
    val ibmsTitleID: Long,
    @Serializable(with = ImageItemDeserializer::class) override val images: List<ImageItem>,
    val channels: List<String>,
    override val casts: List<Person>,
    override val crews: List<Person>,
    override val trailers: List<VideoExtra>,
    override val extras: List<VideoExtra>,
    override val liveStream: Boolean = false,
    val hasAudioDescription: Boolean = false,
    val tagLine: String = ""
) : DetailItem(), MpxIDItem, VideoExtras, Playable, FavouriteItem {

    // Rebuilt on every access by putting movies/ and the slug straight after BaseURL, with no
    // separator added here. For example, slug the-film gives BaseURL followed by movies/the-film.
    override val trackingURL get() = "${BaseURL}movies/$slug"
    // Copies only the summary fields. Cast, crews, trailers, extras, availability, text tracks,
    // countries and channels are left out, so the result cannot be turned back into a full
    // MovieItem.
    override fun asBaseItem(): BaseItem {
        return CollectionMovie(
            id = id,
            title = title,
            languages = languages,
            images = images,
            slug = slug,
            classificationID = classificationID,
            mpxMediaID = mpxMediaID,
            releaseYear = releaseYear,
            genres = genres,
            description = description,
            duration = duration,
            hasAudioDescription = hasAudioDescription
        )
    }
}
