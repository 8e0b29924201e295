/*
 * Sealed, parcelable and polymorphically serialized root of the catalogue model. Subclasses supply
 * the abstract metadata. The derived getters below check which concrete classes or marker
 * interfaces the instance implements, and from that produce display labels, playback and progress
 * IDs, favourite keys and UI flags. They are recomputed on every access and store no state.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable

import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem

import java.util.UUID

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * A base for all the catalogue model objects
 */
@Polymorphic
@Serializable
sealed class BaseItem : Parcelable {

    abstract val id: UUID

    abstract val slug: String

    abstract val title: String

    abstract val description: String

    abstract val images: List<ImageItem>

    abstract val releaseYear: Int

    abstract val classificationID: ClassificationID

    abstract val hasAudioDescription: Boolean

    abstract val genres: List<String>?

    abstract val languages: List<String>?

    // CollectionTvEpisode overrides this with its own series title
    open val seriesTitle: String
        get() = if (this is CollectionTvEpisode) seriesTitle else title

    /**
     * Null when languages is null or empty.
     */
    val firstLanguage: String?
        get() =
            languages?.firstOrNull()

    // LiveStream implementations override this
    open val liveStream: Boolean
        get() = if (this is LiveStream) liveStream else false

    abstract val tagLine: String

    /**
     * True only for items that implement Playable.
     */
    val playChecker: Boolean
        get() = this is Playable

    /**
     * Only the four listed collection types carry an availability; every other item yields null.
     */
    val liveAvailability: Availability?
        get() = when (this) {
            is CollectionMovie -> availability
            is CollectionTvProgram -> availability
            is CollectionNewsProgram -> availability
            is CollectionSportsProgram -> availability
            else -> null
        }

    /**
     * The first matching branch wins, so an item that is both Series and Program reads "Series".
     * Unmatched types give an empty string.
     */
    val contentDescription: String
        get() = when (this) {
            is CollectionMovie -> "Movie"
            is Series -> "Series"
            is Program -> "Program"
            is Episode -> "Episode"
            else -> ""
        }

    /**
     * An MpxIDItem's own media ID takes precedence. A FeaturesVideo falls back to its featured
     * video's ID, or null when it has none.
     */
    val playableVideoId: String?
        get() = when (this) {
            is MpxIDItem -> mpxMediaID.toString()
            is FeaturesVideo -> featuredVideo?.mpxMediaID?.toString()
            else -> null
        }

    val progressID: Long?
        get() = when (this) {
            is MpxIDItem -> mpxMediaID
            else -> null
        }

    /**
     * The media ID is preferred when present. Episode and RedbackID items fall back to their UUID
     * string.
     */
    val favourableId: String?
        get() = when (this) {
            is MpxIDItem -> mpxMediaID.toString()
            is Episode -> id.toString()
            is RedbackID -> id.toString()
            else -> null
        }

    /**
     * False only for clips, curated collections and pages.
     */
    val shouldShowContextMenuIndicator: Boolean
        get() = when (this) {
            is CollectionClip,
            is CollectionCurated,
            is CollectionPage -> false
            else -> true
        }

    val shouldShowFavorite: Boolean
        get() = when (this) {
            is Episode -> false
            else -> true
        }
}
