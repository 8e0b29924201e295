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
import kotlinx.serialization.Serializable

/**
 * Only entityType, liveStream, announcements and hasAudioDescription have defaults, so every other
 * field must be present when this is decoded. The TypeParceler sends each Duration property
 * through DurationParceler when the item is parcelled.
 */
@Serializable
@Parcelize
@TypeParceler<Duration, DurationParceler>()
data class MovieMpxItem(
    /**
     * UUID of movie
     */
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,

    val entityType: String = "",

    /**
     * Locale used for when retrieving this item
     */
    @Serializable(with = LocaleSerializer::class)
    override val localeID: Locale,

    /**
     * Title of Movie
     */
    override val title: String,

    /**
     * URL-compliant slug for movie
     */
    override val slug: String,

    /**
     * Description of movie
     */
    override val description: String,

    /**
     * Duration of movie
     */
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: Duration,

    /**
     * Availability of Movie
     */
    override val availability: Availability,

    /**
     * List of Genres for movie
     */
    override val genres: List<String>,

    /**
     * Classification ID
     */
    override val classificationID: ClassificationID,

    /**
     * Consumer advices for the movie
     */
    override val consumerAdvices: List<String>,

    /**
     * Year the movie was released
     */
    override val releaseYear: Int,

    override val countries: List<String>,
    override val languages: List<String>,
    @Serializable(with = TextTrackDeserializer::class)
    override val textTracks: List<TextTrack>,

    /**
     * Movie's MPX ID
     */
    override val mpxMediaID: Long,

    /**
     * Movie's IBMS ID
     */
    val ibmsTitleID: Long,

    /**
     * Images associated with this Title
     */
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    val channels: List<String>,
    override val casts: List<Person>,
    override val crews: List<Person>,
    override val trailers: List<VideoExtra>,
    override val extras: List<VideoExtra>,
    override val liveStream: Boolean = false,
    override val announcements: Announcements? = null,
    /**
     * Whether an audio description is available for this title.
     */
    val hasAudioDescription: Boolean = false
) : DetailItem(), MpxIDItem, VideoExtras, Playable, FavouriteItem {

    // Only the fields passed here carry over to the CollectionMovie. Availability, locale, cast,
    // crew, trailers, extras and channels are not passed. A field that collection views need must
    // be added to this call too.
    override fun asBaseItem() = CollectionMovie(
        id = id,
        title = title,
        images = images,
        slug = slug,
        classificationID = classificationID,
        mpxMediaID = mpxMediaID,
        releaseYear = releaseYear,
        genres = genres,
        description = description,
        duration = duration,
        hasAudioDescription = hasAudioDescription,
        languages = languages
    )

    // No separator is added before "movies/", so baseURL needs a trailing slash. With slug
    // "my-film", the result is baseURL followed by "movies/my-film".
    override val trackingURL get() = "${BaseURL}movies/${slug}"

}
