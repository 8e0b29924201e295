/*
 * A serializable feed entry from the v3 API, with derived values: a short ID, the genre names, a
 * subtype chosen from those genres, and a list of display images built from the thumbnails.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.ImageCategory
import com.raltalin.ondemand.model.fda.IntDurationDeserializer
import com.raltalin.ondemand.model.fda.V3DisplayImage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when deserializing; duration is read through
 * IntDurationDeserializer.
 */
@Serializable
data class V3FeedItem(
    val actor: List<NamedObject>,
    val consumerAdvice: List<String> = listOf(),
    val contentRating: String? = null,
    val country: NamedObject? = null,
    val description: String = "",
    val director: List<NamedObject>,
    val displayTitles: DisplayTitles? = null,
    val id: String,
    @Serializable(with = IntDurationDeserializer::class)
    val duration: Duration = Duration.ZERO,
    val datePublished: String? = null,
    val episodeNumber: Int? = null,
    val isSerialised: Int? = null,
    val name: String,
    val slug: String? = null,
    val offer: Offer? = null,
    val partOfSeries: PartOfSeries? = null,
    val partOfSeason: PartOfSeason? = null,
    val taxonomy: VideoItem.Taxonomy,
    val thumbnailUrl: String,
    val type: String,
    val videoFormat: String,
    val visualAids: Map<String, List<String>>,
    val containSeasons: List<ContainedSeason> = listOf(),
    val contentAdvisory: List<String> = listOf(),
    val episodesAvailable: Int? = null,
    val feed: String? = null,
    // Images
    val thumbnails: List<V3Thumbnails>,
    val featuredEpisode: FeaturedEpisode? = null,
) {
    /**
     * Keeps the text after the last slash, so "a/b/c" gives "c"; an id with no slash is returned
     * whole.
     */
    val baseID: String
        get() = id.split("/").last()

    /**
     * An empty list when the taxonomy has no genre list.
     */
    val genres: List<String>
        get() = taxonomy.genre?.map { it.name } ?: listOf()

    enum class SubType {
        TV,
        NEWS,
        SPORT
    }

    // Derived from the genre names; "news" takes precedence over "sport".
    val subType: SubType
        get() {
            // Matching is case-insensitive substring, so "Sports News" gives NEWS because that
            // branch is checked first.
            return when {
                genres.any { it.lowercase().contains("news") } -> {
                    SubType.NEWS
                }

                genres.any { it.lowercase().contains("sport") } -> {
                    SubType.SPORT
                }

                else -> {
                    SubType.TV
                }
            }
        }

    @Throws(ParseException::class)
    private fun convertUTCToLocalDate(dateString: String): Date? {
        // The quoted 'Z' is matched as plain text, not read as an offset, so the zone has to be
        // set separately.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // Reads the time as UTC; text not matching the pattern throws ParseException.
        format.timeZone = TimeZone.getTimeZone("utc")
        return format.parse(dateString)
    }

    private fun v3DisplayImages(): List<V3DisplayImage> {
        val validImageNames = ImageCategory.entries
        // An image passes the filter only if its name gives a category in ImageCategory.entries; a
        // null name is looked up as "". Then mapNotNull drops any image whose URL or name is null.
        return thumbnails
            .filter { image ->
                validImageNames.contains(ImageCategory.getImageCategoryByName(image.name ?: ""))
            }
            .mapNotNull { image -> image.contentUrl?.let { url -> image.name?.let { V3DisplayImage(url, it) } } }
    }
}
