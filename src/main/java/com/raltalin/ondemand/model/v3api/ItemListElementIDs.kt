/*
 * Identifies a catalogue item and builds a colon-joined type and id descriptor for it. Both parts
 * come from the sbsondemand relation when present. Otherwise the type is guessed from the item
 * type and genre names, and the id comes from the slug or from the external relations.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.ItemListElementIDSerializer
import com.raltalin.ondemand.model.fda.catalogue.CatalogueEntityType
import kotlinx.serialization.Serializable

@Serializable
data class ItemListElementIDs(
    @Serializable(with = ItemListElementIDSerializer::class)
    val id: String? = null,
    private val slug: String? = null,
    val externalRelations: ItemListElementRelations,
    val type: Type,
    val taxonomy: VideoItem.Taxonomy
) {
    enum class Type {
        Movie,
        TVSeries,
        OneOff,
        Episode,
        Clip,
    }

    /**
     * Example: with no sbsondemand relation, a TVSeries tagged Sport with slug x yields
     * SPORTS_SERIES, a colon, then x. If no id or slug exists, the id part becomes the text null.
     */
    fun batchDescriptor(): String {
        val entityType = externalRelations.sbsondemand?.entityType
            ?: bestGuessEntityType()
        val entityID = externalRelations.sbsondemand?.id
            ?: slugOrNull()
        return "$entityType:$entityID"
    }

    // Falls back to guessing the entity type from the item type and its genres
    fun bestGuessEntityType() = externalRelations.sbsondemand?.entityType ?: run {
        // A missing genre list counts as neither sport nor news.
        val genres = taxonomy.genre?.map { it.name }
        // Sport must match a genre name exactly, while News matches any name containing it. When
        // both hold, Sport wins because it is checked first.
        val isSport = genres?.contains("Sport") ?: false
        val isNews = genres?.any { it.contains("News") } ?: false
        when (type) {
            Type.Movie -> CatalogueEntityType.MOVIE
            Type.TVSeries -> when {
                isSport -> CatalogueEntityType.SPORTS_SERIES
                isNews -> CatalogueEntityType.NEWS_SERIES
                else -> CatalogueEntityType.TV_SERIES
            }
            Type.Episode -> when {
                isSport -> CatalogueEntityType.SPORTS_EPISODE
                isNews -> CatalogueEntityType.NEWS_EPISODE
                else -> CatalogueEntityType.TV_EPISODE
            }
            Type.OneOff -> when {
                isSport -> CatalogueEntityType.SPORTS_PROGRAM
                isNews -> CatalogueEntityType.NEWS_PROGRAM
                else -> CatalogueEntityType.TV_PROGRAM
            }
            // Movies and clips ignore genres.
            Type.Clip -> CatalogueEntityType.CLIP
        }
    }

    /**
     * The declared slug takes priority over one derived from the external relations.
     */
    fun slugOrNull(): String? {
        return slug ?: externalRelations.slugFromUrl()
    }
}
