/*
 * Describes a catalogue news program as one immutable value that kotlinx.serialization reads from
 * JSON and Parcelize writes into Android parcels. Per-field serializers turn UUIDs, locales, ISO
 * durations, text tracks and images into typed values, and the duration also has its own parceler.
 * The full item can be reduced to a lighter collection entry, and its tracking address is built
 * from its slug.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Announcements
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DurationParceler
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.TextTrackDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration

/**
 * The serial name NEWS_PROGRAM tags this subtype when it is read polymorphically. Fields with
 * defaults (entityType, duration, announcements, releaseYear, ibmsTitleID, liveStream) may be
 * absent from the input, and every other field must be present.
 */
@Serializable
@Parcelize
@SerialName("NEWS_PROGRAM")
data class NewsProgram(
  @Serializable(UUIDSerializer::class) override val id: UUID,
  val entityType: String = "",
  @Serializable(LocaleSerializer::class) override val localeID: Locale,
  override val title: String,
  override val slug: String,
  override val description: String,

  @Serializable(ISODurationDeserializer::class)
  override val duration: @WriteWith<DurationParceler>() Duration = Duration.ZERO,
  override val availability: Availability,
  override val announcements: Announcements? = null,
  override val genres: List<String>,
  override val classificationID: ClassificationID,
  override val consumerAdvices: List<String>,
  override val releaseYear: Int? = null,
  override val countries: List<String>,
  override val languages: List<String>,
  @Serializable(TextTrackDeserializer::class) override val textTracks: List<TextTrack>,
  override val mpxMediaID: Long,
  val ibmsTitleID: Long? = null,

  @Serializable(ImageItemDeserializer::class) override val images: List<ImageItem>,
  val channels: List<String>,
  override val casts: List<Person>,
  override val crews: List<Person>,

  override val trailers: List<VideoExtra>,
  override val extras: List<VideoExtra>,

  override val liveStream: Boolean = false,
) : DetailItem(), MpxIDItem, VideoExtras, Playable, Program, FavouriteItem {

  /**
   * Copies only the listing fields and drops availability, people, trailers, extras and channels.
   * A null release year becomes 0, so 2021 stays 2021 but null gives 0.
   */
  override fun asBaseItem(): BaseItem = CollectionNewsProgram(
    id = id,
    title = title,
    languages = languages,
    images = images,
    slug = slug,
    description = description,
    duration = duration,
    classificationID = classificationID,
    mpxMediaID = mpxMediaID,
    releaseYear = releaseYear ?: 0,
    genres = genres
  )

  /**
   * Rebuilt on every read, so for the slug evening-bulletin it yields BaseURL followed by
   * news-programs/evening-bulletin.
   */
  override val trackingURL: String get() = "${BaseURL}news-programs/$slug"
}
