/*
 * Holds the full details of a catalogue collection page, read from JSON with kotlinx.serialization
 * and passed between Android components as a Parcelable. Custom serializers decode the id as a
 * UUID, the images list and the locale, and asBaseItem reduces the record to a CollectionPage
 * summary.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, title, images, slug and availability must appear in the input; each other field falls
 * back to its default, such as an empty list, year 0, ClassificationID.NULL or the en-AU locale.
 * PAGE is the type label kotlinx.serialization uses for this class in polymorphic data.
 */
@Parcelize
@SerialName("PAGE")
@Serializable
data class CollectionPageItem(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val releaseYear: Int = 0,
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    override val classificationID: ClassificationID = ClassificationID.NULL,
    val tagLine: String = "",
    val hasAudioDescription: Boolean = false,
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
    override val announcements: Announcements? = null,
) : DetailItem() {


    /**
     * Copies only the shared summary fields plus tagLine and hasAudioDescription; availability,
     * tracks, people, extras, locale, tracking URL and announcements are dropped.
     */
    override fun asBaseItem() = CollectionPage(
        id = id,
        title = title,
        images = images,
        slug = slug,
        releaseYear = releaseYear,
        description = description,
        genres = genres,
        languages = languages,
        classificationID = classificationID,
        tagLine = tagLine,
        hasAudioDescription = hasAudioDescription,
    )

}
