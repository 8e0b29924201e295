/*
 * Models a catalogue collection that can be parcelled between Android components and decoded from
 * JSON, and builds the Json instance for that decoding. The items list is contextual, so decoding
 * needs collectionJson or a Json with the same module. The tracking URL is built from the slug.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcel
import android.os.Parcelable
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.FallibleListDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.serializersModuleOf

/**
 * slug defaults to id.toString(), so a collection without a slug still gets a path segment.
 */
@Parcelize
@Serializable
data class ItemCollection(
        @Serializable(with = UUIDSerializer::class) override var id: UUID,
        override val title: String,
        override var description: String = "",
        override val releaseYear: Int = 0,
        override val classificationID: ClassificationID = ClassificationID.NULL,
        override var slug: String = id.toString(),
        val entityType: EntityType,
        val meta: Meta? = null,
        val displayType: DisplayType = DisplayType.SIXTEEN_BY_NINE,
        @Contextual var items: List<BaseItem>,
        var layout: LayoutType = LayoutType.GRID,
        override var images: List<DisplayImage> = emptyList(),
        @Serializable(with = LocaleSerializer::class) override val localeID: Locale = Locale.ENGLISH,
        override val hasAudioDescription: Boolean = false
) : BaseItem(), Trackable, Parcelable {
    /**
     * Collections carry no genres, languages or tag line, so these getters return fixed empty
     * values and are not serialized.
     */
    override val genres: List<String>
        get() = emptyList()

    override val languages: List<String>
        get() = emptyList()

    override val tagLine: String
        get() = ""

    fun appLink(): String {
        return "collections/$slug"
    }

    /**
     * For slug "drama" this yields BaseURL followed by "collections/drama".
     */
    override val trackingURL: String
        get() = BaseURL + appLink()

    @Serializable
    enum class EntityType {
        HERO_COLLECTION,
        DYNAMIC_COLLECTION,
        CURATED_COLLECTION,
        COLLECTION,
        CONTINUE_WATCHING,
        FAVOURITE,
        PROMO_BLOCK,
        PERSONALISED_COLLECTION
    }
}

val baseItemListDeserializer: SerializersModule = serializersModuleOf(
    FallibleListDeserializer(BaseItem.serializer())
)

@OptIn(ExperimentalSerializationApi::class)
val collectionJson = Json {
    serializersModule = baseItemListDeserializer
    // This key's value picks which BaseItem subclass a polymorphic entry decodes as.
    classDiscriminator = "entityType"
    ignoreUnknownKeys = true
    isLenient = true
    // Fields equal to their defaults, such as layout GRID, are left out when encoding.
    encodeDefaults = false
}
