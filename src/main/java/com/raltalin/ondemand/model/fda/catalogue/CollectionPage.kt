/*
 * Describes a catalogue page that is decoded from JSON, where its serial name "PAGE" marks it in
 * polymorphic data, and passed between Android components as a Parcelable; only the id, title,
 * images and slug are required.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
@SerialName("PAGE")
data class CollectionPage(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    override val title: String,
    @Serializable(with = ImageItemDeserializer::class) override val images: List<ImageItem>,
    override val slug: String,
    override val releaseYear: Int = 0,
    override val description: String = "",
    override val genres: List<String> = emptyList(),
    override val languages: List<String> = emptyList(),
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val tagLine: String = "",
    override val hasAudioDescription: Boolean = false
) : BaseItem(), Trackable {
    /**
     * Excluded from both serialization and the parcel, so every instance carries this fixed
     * locale, even after decoding.
     */
    @Transient
    override val localeID: Locale = Locale("en", "AU")

    /**
     * Rebuilt on each read by appending the id's standard hyphenated UUID text to BaseURL.
     */
    override val trackingURL: String
        get() = BaseURL + id
}
