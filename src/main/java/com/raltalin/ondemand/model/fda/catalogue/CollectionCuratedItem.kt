/*
 * Holds the full detail record for a curated collection, which can be decoded from JSON and passed
 * between Android components as a Parcelable. Custom serializers handle the UUID, image list and
 * locale fields. Most fields have defaults, so sparse payloads still decode. asBaseItem reduces
 * the record to the lighter CollectionCurated summary.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import java.util.UUID

/**
 * In polymorphic decoding, "CURATED_COLLECTION" is the type name that selects this class. id,
 * title, images, slug and availability have no default, so decoding fails if any of them is
 * missing. Other absent keys take their defaults; for example, a missing localeID becomes
 * Locale("en", "AU").
 */
@SerialName("CURATED_COLLECTION")
@Serializable
@Parcelize
data class CollectionCuratedItem(

    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    val tagLine: String = "",
    override val releaseYear: Int = 0,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    val hasAudioDescription: Boolean = false,
    val collectionID: String? = null,
    @Serializable(with = LocaleSerializer::class)
    override val localeID: Locale = Locale("en", "AU"),
    override val trackingURL: String = "",
    override val availability: Availability,
    override val textTracks: List<TextTrack> = emptyList(),
    override val countries: List<String> = emptyList(),
    override val casts: List<Person> = emptyList(),
    override val consumerAdvices: List<String> = emptyList(),
    override val trailers: List<VideoExtra> = emptyList(),
    override val extras: List<VideoExtra> = emptyList(),
    override val crews: List<Person> = emptyList(),
    override val announcements: Announcements? = null

) : DetailItem() {

    /**
     * Only eleven fields carry over to the summary. releaseYear, availability, localeID,
     * trackingURL, text tracks, people, trailers, extras, countries, consumer advices and
     * announcements are all dropped, so they cannot be recovered from the result.
     */
    override fun asBaseItem(): BaseItem {
        return CollectionCurated(
            id = id,
            title = title,
            images = images,
            slug = slug,
            tagLine = tagLine,
            classificationID = classificationID,
            description = description,
            genres = genres,
            languages = languages,
            hasAudioDescription = hasAudioDescription,
            collectionID = collectionID
        )
    }
}
