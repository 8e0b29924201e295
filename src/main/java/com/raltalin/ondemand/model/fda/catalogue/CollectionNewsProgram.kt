/*
 * Describes a news program entry in the catalogue, decoded from JSON by kotlinx.serialization,
 * with defaults filling any field the input omits. It also travels between Android components as a
 * Parcelable: writeToParcel flattens the fields in a fixed order, and CREATOR reads them back in
 * that same order. That shared order is the only contract between the two sides, so adding or
 * moving a field means editing both methods together. Nested values use their own parcel code:
 * DurationParceler for the duration, and their own writeToParcel and creators for ClassificationID
 * and Availability.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcel
import android.os.Parcelable
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DurationParceler
import com.raltalin.ondemand.model.fda.ISODurationDeserializer
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.ImageItemDeserializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlin.time.Duration
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * This name is written and matched as the type discriminator when the item is (de)serialized
 * polymorphically.
 */
@SerialName("NEWS_PROGRAM")
@Serializable
data class CollectionNewsProgram constructor(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    override val title: String,
    override val languages: List<String>,
    override val tagLine: String = "",
    @Serializable(with = ImageItemDeserializer::class)
    override val images: List<ImageItem>,
    override val slug: String,
    override val description: String = "",
    @Serializable(with = ISODurationDeserializer::class)
    override val duration: Duration = Duration.ZERO,

    override val classificationID: ClassificationID = ClassificationID.NULL,

    override val mpxMediaID: Long,
    override val releaseYear: Int = 0,

    override val genres: List<String>,
    override val liveStream: Boolean = false,
    override val hasAudioDescription: Boolean = false,

    val availability: Availability? = null
) : BaseItem(), MpxIDItem, Playable, Program, DetailsAvailable {
    override fun describeContents(): Int = 0

    /**
     * Each write here must line up one-to-one with a read in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeString(title)
        parcel.writeStringList(languages)
        parcel.writeString(tagLine)
        // Image count first, then each image
        parcel.writeInt(images.size)
        images.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(slug)
        parcel.writeString(description)
        // with brings DurationParceler's write and create extensions into scope so the Duration
        // can be written and read through them.
        with(DurationParceler) {
            duration.write(parcel, flags)
        }

        classificationID.writeToParcel(parcel, flags)

        parcel.writeLong(mpxMediaID)
        parcel.writeInt(releaseYear)

        parcel.writeStringList(genres)
        // Booleans are stored as ints: compareTo(false) gives 1 for true and 0 for false, and
        // createFromParcel maps any non-zero value back to true.
        parcel.writeInt(liveStream.compareTo(false))
        parcel.writeInt(hasAudioDescription.compareTo(false))

        // Presence flag followed by the availability itself
        val availability = availability
        if (availability == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            availability.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionNewsProgram> {
            override fun createFromParcel(parcel: Parcel): CollectionNewsProgram {
                // Each non-null assertion below throws NullPointerException if the parcel holds
                // null where a value was written, which shows that the write and read orders have
                // drifted apart.
                val id = parcel.readSerializable() as UUID
                val title = parcel.readString()!!
                val languages = parcel.createStringArrayList()!!
                val tagLine = parcel.readString()!!

                val imageSize = parcel.readInt()
                val images = ArrayList<ImageItem>(imageSize)

                // The loop runs exactly imageSize times. Images are loaded with this class's
                // classloader.
                var idx = 0
                while (idx != imageSize) {
                    images.add(parcel.readParcelable<ImageItem>(CollectionNewsProgram::class.java.classLoader)!!)
                    idx++
                }

                val slug = parcel.readString()!!
                val description = parcel.readString()!!
                val duration = with(DurationParceler) { create(parcel) }

                // parcelableCreator fetches ClassificationID's Parcelable creator, which mirrors
                // the classificationID.writeToParcel call on the write side.
                val classificationID = parcelableCreator<ClassificationID>().createFromParcel(parcel)

                val mpxMediaID = parcel.readLong()
                val releaseYear = parcel.readInt()

                val genres = parcel.createStringArrayList()!!
                val liveStream = parcel.readInt() != 0
                val hasAudioDescription = parcel.readInt() != 0

                // A flag of 0 means null was written, and 1 means an Availability follows.
                val availability = if (0 == parcel.readInt()) null else parcelableCreator<Availability>().createFromParcel(parcel)!!

                return CollectionNewsProgram(
                    id,
                    title,
                    languages,
                    tagLine,
                    images,
                    slug,
                    description,
                    duration,
                    classificationID,
                    mpxMediaID,
                    releaseYear,
                    genres,
                    liveStream,
                    hasAudioDescription,
                    availability
                )
            }

            // The returned array holds nulls until the framework fills it.
            override fun newArray(size: Int): Array<CollectionNewsProgram?> = arrayOfNulls(size)
        }
    }
}
