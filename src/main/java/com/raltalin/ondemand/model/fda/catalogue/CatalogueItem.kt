/*
 * Models one catalogue entry that can be passed between Android components as a Parcelable and
 * also serialized with kotlinx, with its UUID id handled by a custom serializer. It fills in the
 * members of BaseItem and adds an entity type, which pathComponent uses to decide whether the
 * entry's path segment is its id or its slug.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the parcel code from the constructor properties. classificationID falls back
 * to ClassificationID.NULL when it is omitted in a constructor call or absent from serialized
 * input.
 */
@Parcelize
@Serializable
data class CatalogueItem(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    val entityType: CatalogueEntityType,
    override val description: String,
    override val title: String,
    override val images: List<DisplayImage>,
    override val releaseYear: Int,
    override val languages: List<String>,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val slug: String,
    override val genres: List<String>,
    override val tagLine: String,
    override val hasAudioDescription: Boolean
) : BaseItem(), Parcelable {

    // Programs, episodes and clips are addressed by id; series, movies, collections and pages by slug.
    fun pathComponent() = when (entityType) {
        // The when is used as an expression with no else branch, so it must cover every
        // CatalogueEntityType value. Any new value needs a branch here or the code won't compile.
        // id.toString() gives the standard hyphenated 8-4-4-4-12 hex form.
        CatalogueEntityType.TV_PROGRAM,
        CatalogueEntityType.TV_EPISODE,
        CatalogueEntityType.NEWS_PROGRAM,
        CatalogueEntityType.NEWS_EPISODE,
        CatalogueEntityType.SPORTS_PROGRAM,
        CatalogueEntityType.SPORTS_EPISODE,
        CatalogueEntityType.CLIP -> id.toString()
        // These types return the slug field unchanged, with no conversion.
        CatalogueEntityType.MOVIE,
        CatalogueEntityType.TV_SERIES,
        CatalogueEntityType.NEWS_SERIES,
        CatalogueEntityType.SPORTS_SERIES,
        CatalogueEntityType.COLLECTION,
        CatalogueEntityType.PAGE -> slug
    }
}
