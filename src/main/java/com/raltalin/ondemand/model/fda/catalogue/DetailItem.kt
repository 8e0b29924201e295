package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The full item a detail screen shows, as the catalogue returns it. A root of its own, not a
 * BaseItem: some serial names ("PAGE", "MOVIE") name a BaseItem subtype too. asBaseItem gives the
 * lighter collection form.
 */
@Serializable
sealed class DetailItem : Trackable, Parcelable {

    abstract override val id: UUID

    abstract val slug: String

    abstract override val title: String

    abstract val description: String

    abstract val images: List<ImageItem>

    abstract val releaseYear: Int?

    abstract val classificationID: ClassificationID

    abstract val genres: List<String>

    abstract val languages: List<String>

    abstract val countries: List<String>

    abstract val consumerAdvices: List<String>

    abstract val availability: Availability

    abstract val announcements: Announcements?

    abstract val textTracks: List<TextTrack>

    abstract val casts: List<Person>

    abstract val crews: List<Person>

    abstract val trailers: List<VideoExtra>

    abstract val extras: List<VideoExtra>

    abstract fun asBaseItem(): BaseItem

    val year: Int?
        get() = releaseYear

    val firstGenre: String?
        get() = genres.firstOrNull()

    val firstLanguage: String?
        get() = languages.firstOrNull()

    // Blank for NC and NULL, which show no classification.
    val classification: String?
        get() = classificationID.id

    val hasCaptions: Boolean
        get() = textTracks.any { it is Caption }

    val firstTrailer: VideoExtra?
        get() = trailers.firstOrNull()

    // The joined texts are empty when there is nothing to list.
    val subtitlesJoinedText: String
        get() = textTracks.filterIsInstance<Subtitle>().joinToString { it.language }

    val languagesJoinedText: String
        get() = languages.joinToString()

    val genresJoinedText: String
        get() = genres.joinToString()

    val countriesJoinedText: String
        get() = countries.joinToString()

    val castJoinedText: String
        get() = casts.joinToString { it.name }

    val directorJoinedText: String
        get() = crews.filter { it.role == "Director" }.joinToString { it.name }

    val advicesJoinedText: String
        get() = consumerAdvices.joinToString()
}
