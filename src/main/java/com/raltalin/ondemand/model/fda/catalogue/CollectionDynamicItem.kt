/*
 * Holds the full detail record for a dynamic catalogue collection, read from JSON and passed
 * between Android components as a Parcelable. UUID, image list and locale fields go through their
 * own serializers, and the rest use plain kotlinx serialization. asBaseItem turns the record into
 * a lighter CollectionDynamic that keeps only the summary fields.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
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
 * The serial name is the type tag used when a DetailItem is decoded polymorphically. Only id,
 * title, images, slug and availability lack defaults, so JSON missing any of them fails to decode.
 * Absent fields fall back to their defaults, so a missing locale becomes en-AU and a missing
 * classification becomes ClassificationID.NULL.
 */
@Serializable
@Parcelize
@SerialName("DYNAMIC_COLLECTION")
data class CollectionDynamicItem(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val releaseYear: Int = 0,

    val tagLine: String = "",
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    override val classificationID: ClassificationID = ClassificationID.NULL,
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
) : DetailItem(), Parcelable {

    // The release year is left at its default in the base item.
    override fun asBaseItem(): BaseItem {
        // Eleven fields are copied by name. Locale, tracking URL, availability, text tracks,
        // countries, people, advices, trailers, extras and announcements are not passed on.
        return CollectionDynamic(
            id = id,
            title = title,
            images = images,
            slug = slug,
            tagLine = tagLine,
            description = description,
            genres = genres,
            languages = languages,
            classificationID = classificationID,
            hasAudioDescription = hasAudioDescription,
            collectionID = collectionID
        )
    }


}
